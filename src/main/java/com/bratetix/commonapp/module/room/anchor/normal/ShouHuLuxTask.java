/*
 * Runs tryPlayNext on the activity's shouHuLuxView, which must already exist when the task runs
 * because it is not null-checked.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Plays the next queued guard animation.
 */
class ShouHuLuxTask implements Runnable {
    final FullScreenPushActivity activity;

    ShouHuLuxTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shouHuLuxView.tryPlayNext();
    }
}
