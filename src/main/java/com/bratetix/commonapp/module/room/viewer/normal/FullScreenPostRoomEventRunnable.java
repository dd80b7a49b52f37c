/*
 * Runnable that builds a room event from the activity at run time and posts it on the default
 * EventBus. Subscribers therefore get the activity's state as of when the task runs, not when it
 * was created.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

class FullScreenPostRoomEventRunnable implements Runnable {
    final FullScreenPullActivity activity;

    FullScreenPostRoomEventRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.createRoomEvent());
    }
}
