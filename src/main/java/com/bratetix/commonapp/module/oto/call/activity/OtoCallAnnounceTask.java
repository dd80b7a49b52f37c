package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.SANInfo;

/**
 * Shows an announcement (type 1) as a fly-screen message on the UI thread.
 */
class OtoCallAnnounceTask implements Runnable {
    final OtoCallActivity activity;
    final SANInfo info;

    OtoCallAnnounceTask(OtoCallActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // runOnUiThread lets this task be run from any thread; type 1 marks an announcement.
        activity.runOnUiThread(() -> activity.showFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState()));
    }
}
