/*
 * Runnable that builds a UI event from the activity at run time and posts it on the default
 * EventBus. Subscribers therefore see the activity's state as of when the task runs, not when it
 * was created.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

class FullScreenPostUiEventRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenPostUiEventRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.createUiEvent());
    }
}
