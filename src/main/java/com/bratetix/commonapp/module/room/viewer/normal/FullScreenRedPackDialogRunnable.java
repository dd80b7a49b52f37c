/*
 * Runnable that shows the activity's red pack dialog when run, so the dialog can be posted or
 * delayed as a task.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class FullScreenRedPackDialogRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenRedPackDialogRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRedPackDialog();
    }
}
