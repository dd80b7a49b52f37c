/*
 * Runnable that carries one SFMInfo to OtoReceiveActivity; it can be run from any thread because
 * it moves the display onto the UI thread itself.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.SFMInfo;

/**
 * Shows a fly-screen message (type 0) on the UI thread.
 */
class SfmSubmitTask implements Runnable {
    final OtoReceiveActivity activity;
    final SFMInfo info;

    SfmSubmitTask(OtoReceiveActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The info fields are read inside the lambda, at the moment it runs on the UI thread.
        activity.runOnUiThread(() -> activity.showFlyMsg(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState()));
    }
}
