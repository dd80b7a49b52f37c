/*
 * Answers the current lianmai request from the user state dialog: agreeing or dissenting sends
 * this room's number and the requester's user number over each available channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.UserStateDialog;

class FullScreenUserStateListener extends UserStateDialog.UserStateListener {
    final FullScreenPullActivity activity;

    FullScreenUserStateListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        super.onAgree();
        if (RoomService.isServiceActive()) {
            // The user number is read from activity.lianMaiRequestInfo at tap time, so that field
            // must be set before the dialog answers, and the answer goes to whichever request it
            // holds at that moment.
            RoomService.getInstance().sendMicInfoAgree(activity.roomNumber, activity.lianMaiRequestInfo.getUsernumber());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicInfoAgree(activity.roomNumber, activity.lianMaiRequestInfo.getUsernumber());
        }
    }

    @Override
    public void onDissent() {
        super.onDissent();
        if (RoomService.isServiceActive()) {
            // Dissent uses a separate message but the same room number and requester.
            RoomService.getInstance().sendLianmaiDissent(activity.roomNumber, activity.lianMaiRequestInfo.getUsernumber());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendLianmaiDissent(activity.roomNumber, activity.lianMaiRequestInfo.getUsernumber());
        }
    }
}
