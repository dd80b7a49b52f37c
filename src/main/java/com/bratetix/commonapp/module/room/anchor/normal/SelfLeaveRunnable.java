package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * The anchor left the link-mic channel: the link-mic layout is taken down.
 */
class SelfLeaveRunnable implements Runnable {
    final FullScreenPushActivity activity;

    SelfLeaveRunnable(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same reset as UserLeaveRunnable: either side leaving takes the link-mic layout down.
        activity.resetLianMaiState();
    }
}
