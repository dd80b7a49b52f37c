/*
 * Runnable that asks the shouhu lux view to play its next item when run, so the activity can queue
 * that step as a task.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class FullScreenShouHuLuxRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenShouHuLuxRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shouHuLuxView.tryPlayNext();
    }
}
