/*
 * Relays ReceiveView answer and hang-up events for OtoCallActivity to RoomService when its service
 * is active, and to the activity's roomConnectHelper when one is set; when both exist, both get
 * the same call. Camera toggles are ignored.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.call.ReceiveView;
import com.bratetix.commonapp.module.room.controller.RoomService;

class OtoCallCallListener implements ReceiveView.ReceiveListener {

    final OtoCallActivity activity;

    OtoCallCallListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraToggled(boolean isvideo) {
    }

    @Override
    public void onHangUp() {
        // The activity's ignoreBye flag is set before the refusal is sent and the activity
        // finishes.
        activity.ignoreBye = true;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendOneToOneRefuse();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendOneToOneRefuse();
        }
        activity.finish();
    }

    @Override
    public void onAnswer() {
        // Without anchorUser, answering does nothing and the connecting music keeps playing; on
        // each channel, prepareAnswer runs before acceptCall.
        if (activity.anchorUser != null) {
            activity.stopConnectingMusic();

            if (RoomService.isServiceActive()) {
                RoomService.getInstance().prepareAnswer();
                RoomService.getInstance().acceptCall(activity.roomNumber, activity.anchorUser.haoma, activity.anchorUserId);
            }

            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.prepareAnswer();
                activity.roomConnectHelper.acceptCall(activity.roomNumber, activity.anchorUser.haoma, activity.anchorUserId);
            }
        }
    }
}
