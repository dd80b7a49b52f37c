/*
 * Runnable that forwards to the push activity's runScheduledTask each time it runs, keeping no
 * state beyond the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ScheduledRunTask implements Runnable {
    @Override
    public void run() {
        activity.runScheduledTask();
    }

    final FullScreenPushActivity activity;

    ScheduledRunTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
