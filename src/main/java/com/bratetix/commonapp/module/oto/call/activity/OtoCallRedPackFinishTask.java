package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.HBFInfo;

/**
 * Shows a finished red pack's words (type 2) as a fly-screen message on the UI thread.
 */
class OtoCallRedPackFinishTask implements Runnable {
    final OtoCallActivity activity;
    final HBFInfo info;

    OtoCallRedPackFinishTask(OtoCallActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // No state is passed for a finished pack; an empty string fills that argument, type 2.
        activity.runOnUiThread(() -> activity.showFlyMsg(info.getExtra(), 2, info.getWord(), info.getFromid(), ""));
    }
}
