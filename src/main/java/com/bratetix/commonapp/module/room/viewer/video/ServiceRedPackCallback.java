/*
 * Handles results from the service red pack view the same way as the room red pack listener: it
 * stores the id on the activity, then sends sendGrabHongbao when connected.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackCallback extends ServiceRedPackFramLayout.ServiceRedPackListener {
    private final VideoRoomActivity activity;

    ServiceRedPackCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id) {
        this.activity.redPackSid = id;
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendGrabHongbao(this.activity.roomNumber, id, true);
        }
    }
}
