package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * The guest left the link-mic channel: the link-mic layout is taken down.
 */
class UserLeaveRunnable implements Runnable {
    final FullScreenPushActivity activity;

    UserLeaveRunnable(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same reset as SelfLeaveRunnable, so which side left makes no difference here.
        activity.resetLianMaiState();
    }
}
