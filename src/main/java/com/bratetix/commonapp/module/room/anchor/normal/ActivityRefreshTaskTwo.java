/*
 * Holds a FullScreenPushActivity and, when run, asks it to refreshActivityData, so the refresh can
 * be queued.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ActivityRefreshTaskTwo implements Runnable {
    final FullScreenPushActivity activity;

    ActivityRefreshTaskTwo(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void run() {
        activity. refreshActivityData();
    }
}
