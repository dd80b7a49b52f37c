/*
 * Wraps a FullScreenPushActivity so its refreshActivityData call can be posted or scheduled as a
 * Runnable.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ActivityRefreshTaskOne implements Runnable {
    final FullScreenPushActivity activity;

    ActivityRefreshTaskOne(
            FullScreenPushActivity activity){

        this.activity=activity;
    }
    @Override
    public void run() {
        activity. refreshActivityData();
    }
}
