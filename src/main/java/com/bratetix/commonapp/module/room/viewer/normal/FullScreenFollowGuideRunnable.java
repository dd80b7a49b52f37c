/*
 * Runnable that shows the follow tip on the activity when run, so the prompt can be posted or
 * delayed as a task.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class FullScreenFollowGuideRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenFollowGuideRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFollowTip();
    }
}
