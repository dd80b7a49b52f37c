/*
 * Runnable whose only job is to call refreshGameView on the push activity it was built with.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class PendingRunTaskC implements Runnable {

    @Override
    public void run() {
        activity.refreshGameView();
    }

    final FullScreenPushActivity activity;

    PendingRunTaskC(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
