package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.call.CallingView;

/**
 * The ringing overlay's hang-up and camera buttons do what the call overlay's do.
 */
class ReceiveViewListener implements CallingView.CallingListener {
    final OtoReceiveCallListener callListener;

    ReceiveViewListener(OtoReceiveActivity activity) {
        // Both overlays share one OtoReceiveCallListener, so hang-up and camera run the same code.
        this.callListener = new OtoReceiveCallListener(activity);
    }

    @Override
    public void onHangUp() {
        callListener.onHangUp();
    }

    @Override
    public void onCameraToggled(boolean isOn) {
        callListener.onCameraToggled(isOn);
    }
}
