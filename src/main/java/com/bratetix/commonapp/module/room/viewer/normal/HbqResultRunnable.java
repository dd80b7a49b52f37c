/*
 * Shows the red pack result for hbqInfo as it stands on the activity when the runnable runs, not
 * when it was created.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Shows the viewer's own red pack grab.
 */
class HbqResultRunnable implements Runnable {
    final FullScreenPullActivity activity;

    HbqResultRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRedPackResult(activity.hbqInfo);
    }
}
