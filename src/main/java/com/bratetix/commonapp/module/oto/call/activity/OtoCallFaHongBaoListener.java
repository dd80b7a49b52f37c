/*
 * Connects the red-pack form's submit to OtoCallActivity's room channels, sending the same pack
 * through RoomService and through roomConnectHelper when each is present.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends the red pack the user filled in (count, total, whole-server flag, words) on every
 * available channel.
 */
class OtoCallFaHongBaoListener extends FaHongBaoRL.ConfirmListener {
    final OtoCallActivity activity;

    OtoCallFaHongBaoListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String num, String total, boolean isfuan, String packTheme) {
        // The whole-server flag is sent as the string "1" or "0", matching the String arguments of
        // sendHongbao.
        String fuan = isfuan ? "1" : "0";
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendHongbao(activity.roomNumber, num, total, fuan, packTheme);
        }
        // The two sends are independent: with the service active and a helper present the pack
        // goes out twice, and with neither nothing is sent and no error is shown.
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendHongbao(activity.roomNumber, num, total, fuan, packTheme);
        }
    }
}
