/*
 * Runnable that calls the push activity's refreshGameView when run, holding only the activity
 * reference.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class PendingRunTaskB implements Runnable {
    @Override
    public void run() {
        activity.refreshGameView();
    }

    final FullScreenPushActivity activity;

    PendingRunTaskB(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
