/*
 * Sends the same grab request as the room red pack, keyed by the activity's room number.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * Grabs the tapped service-wide red pack.
 */
class ServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackListener {
    final AudioPushActivity activity;

    ServiceRedPackListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id) {
        super.onResult(id);
        if (RoomService.isServiceActive()) {
            // The flag is always true here; each channel that exists sends the request.
            RoomService.getInstance().sendGrabHongbao(activity.roomNumber, id, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGrabHongbao(activity.roomNumber, id, true);
        }
    }
}
