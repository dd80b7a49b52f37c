/*
 * Runnable that calls refreshActivityData on the FullScreenPushActivity it was built with, each
 * time it runs.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ActivityRefreshTaskThree implements Runnable {
    final FullScreenPushActivity activity;

    ActivityRefreshTaskThree(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void run() {
       activity. refreshActivityData();
    }
}
