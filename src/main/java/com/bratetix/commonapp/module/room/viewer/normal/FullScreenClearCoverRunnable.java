/*
 * Runnable that clears the activity's cover image when run, so that step can be posted or
 * scheduled as a task.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class FullScreenClearCoverRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenClearCoverRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearCoverImage();
    }
}
