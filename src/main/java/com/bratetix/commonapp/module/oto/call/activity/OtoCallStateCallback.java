package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.call.CallingView;

/**
 * Reacts to the calling view's hang-up and camera-toggle buttons.
 */
class OtoCallStateCallback implements CallingView.CallingListener {

    final OtoCallActivity activity;

    OtoCallStateCallback(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHangUp() {
        // Hanging up before the call is answered is reported for this room number, then the page
        // closes.
        activity.roomHelper.reportOneToOneFail(activity.roomNumber);
        activity.finish();
    }

    @Override
    public void onCameraToggled(boolean isCloseCamera) {
        // The flag is stored even before the welcome arrives, so the camera state is kept and only
        // the preview change waits.
        activity.selfVideoOn = isCloseCamera;
        if (!activity.welcomeReceived) {
            return;
        }
        if (activity.selfVideoOn) {
            activity.restoreSelfPreview();
        } else {
            activity.startSelfVideo();
        }
    }
}
