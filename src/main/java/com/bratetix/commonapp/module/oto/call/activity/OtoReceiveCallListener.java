/*
 * ReceiveView callbacks for OtoReceiveActivity. A camera toggle stores the local video flag and
 * adjusts the layout. Answer and hang-up are sent through RoomService when its service is active
 * and through roomConnectHelper when one is set, so both may carry the same call.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.call.ReceiveView;
import com.bratetix.commonapp.module.room.controller.RoomService;

class OtoReceiveCallListener implements ReceiveView.ReceiveListener {

    final OtoReceiveActivity activity;

    OtoReceiveCallListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraToggled(boolean isvideo) {
        activity.localVideoOn = isvideo;
        // A value of true calls restoreSelfLayout, and false calls showLocalVideo.
        if (activity.localVideoOn) {
            activity.restoreSelfLayout();
        } else {
            activity.showLocalVideo();
        }
    }

    @Override
    public void onAnswer() {
        // Answering needs remoteUser; without it the tap is ignored and the background music keeps
        // playing. prepareAnswer precedes acceptCall on each channel.
        if (activity.remoteUser != null) {
            activity.stopBgm();
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().prepareAnswer();
                RoomService.getInstance().acceptCall(activity.roomNumber, activity.remoteUser.haoma, activity.targetUserId);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.prepareAnswer();
                activity.roomConnectHelper.acceptCall(activity.roomNumber, activity.remoteUser.haoma, activity.targetUserId);
            }
        }
    }

    @Override
    public void onHangUp() {
        // hasLeft is set before the refusal is sent and the activity finishes.
        activity.hasLeft = true;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendOneToOneRefuse();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendOneToOneRefuse();
        }
        activity.finish();
    }
}
