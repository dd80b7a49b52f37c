package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Hands a PK notice to the PK view on the main thread.
 */
class NotifyPkRunnable implements Runnable {
    final FullScreenPullActivity activity;
    final String data;

    NotifyPkRunnable(FullScreenPullActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.showPkState(data);
    }
}
