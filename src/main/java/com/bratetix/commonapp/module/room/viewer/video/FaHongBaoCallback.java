/*
 * Forwards the confirmed FaHongBaoRL form to the room connection as a sendHongbao request for the
 * current room number.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoCallback extends FaHongBaoRL.ConfirmListener {
    private final VideoRoomActivity activity;

    FaHongBaoCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String money, String key, boolean isMoreLink, String url) {
        super.onSubmit(money, key, isMoreLink, url);
        // Without a room connection the submit is dropped silently; isMoreLink is sent as the
        // string "1" or "0".
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendHongbao(this.activity.roomNumber, key, money, isMoreLink ? "1" : "0", url);
        }
    }
}
