/*
 * Handles a grab from OtoCallActivity's service red-pack view; it shares redPackSid with the
 * ordinary red-pack listener, so the later grab of either kind wins.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * Keeps the grabbed red pack's id, then sends the grab on every available channel.
 */
class OtoCallServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackListener {
    final OtoCallActivity activity;

    OtoCallServiceRedPackListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id) {
        // Stored before any send and even when no channel is available.
        activity.redPackSid = id;
        // With the service active and roomConnectHelper present, the grab goes out twice, once on
        // each channel, with the same id and flag.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGrabHongbao(activity.roomNumber, id, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGrabHongbao(activity.roomNumber, id, true);
        }
    }
}
