/*
 * Runnable that asks the push activity to refresh its game view when run; it carries no other
 * state.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class PendingRunTaskA implements Runnable {
    @Override
    public void run() {
        activity.refreshGameView();
    }

    final FullScreenPushActivity activity;

    PendingRunTaskA(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
