/*
 * When the service red pack view reports a result id, sends a grab request for that id in this
 * room over each available channel, with true as the last argument.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class FullScreenServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackListener {
    final FullScreenPullActivity activity;

    FullScreenServiceRedPackListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        // The id is stored in lastSid before sending, so the activity keeps the latest one even
        // when neither channel is present.
        activity.lastSid = s;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGrabHongbao(activity.roomNumber, s, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGrabHongbao(activity.roomNumber, s, true);
        }
    }
}
