/*
 * Stores the red pack id reported by the room red pack view on the activity and sends
 * sendGrabHongbao for the current room.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackCallback extends RedPackFramLayout.RedPackListener {
    private final VideoRoomActivity activity;

    RedPackCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id) {
        // The id is stored even when there is no connection, so redPackSid holds the latest result
        // either way.
        this.activity.redPackSid = id;
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendGrabHongbao(this.activity.roomNumber, id, true);
        }
    }
}
