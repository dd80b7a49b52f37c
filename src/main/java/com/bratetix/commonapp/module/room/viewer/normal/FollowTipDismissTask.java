package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Takes the follow tip away after it showed for a while.
 */
class FollowTipDismissTask implements Runnable {
    final FullScreenPullActivity activity;

    FollowTipDismissTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs only when posted, usually after a delay.
        activity.removeFollowTipView();
    }
}
