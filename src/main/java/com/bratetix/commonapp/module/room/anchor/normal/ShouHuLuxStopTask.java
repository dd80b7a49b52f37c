/*
 * Runnable that stops the activity's shouHuLuxView when run; that view must be non-null by then.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ShouHuLuxStopTask implements Runnable{
    @Override
    public void run() {
        activity.shouHuLuxView.stop();
    }

    final FullScreenPushActivity activity;

    ShouHuLuxStopTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
