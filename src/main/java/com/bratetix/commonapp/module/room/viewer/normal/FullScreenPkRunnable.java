package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Lays out the PK view once it is shown.
 */
class FullScreenPkRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenPkRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Run once the PK view is shown.
        activity.applyPkLayout();
    }
}
