/*
 * Sends a red pack filled in on the panel, after the base handling. The command goes to
 * RoomService when active and to the room connection helper when set, so both can send it.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends the red pack filled in on the red pack panel.
 */
class FaHongBaoListener extends FaHongBaoRL.ConfirmListener {
    final GameRoomActivity activity;

    FaHongBaoListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String money, String key, boolean isMoreLink, String url) {
        super.onSubmit(money, key, isMoreLink, url);
        // isMoreLink becomes the string "1" when true and "0" otherwise; the call takes key before
        // money, the reverse of onSubmit's order.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendHongbao(activity.roomNumber, key, money, isMoreLink ? "1" : "0", url);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendHongbao(activity.roomNumber, key, money, isMoreLink ? "1" : "0", url);
        }
    }
}
