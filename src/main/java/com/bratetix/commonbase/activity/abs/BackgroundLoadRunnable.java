package com.bratetix.commonbase.activity.abs;

/**
 * Runs on the activity's single background thread and then messages the handler, so
 * onDataReady() runs on the main thread after the work queued before it.
 */
class BackgroundLoadRunnable implements Runnable {
    final AbsActivity activity;

    BackgroundLoadRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no handler, no message is sent and onDataReady does not run from here.
        ActivityHandler h = activity.handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage());
        }
    }
}
