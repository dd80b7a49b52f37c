/*
 * Runnable that posts one SANInfo to the activity's fly message list as type 1. It passes the
 * info's extra, message, sender id and state, running at background thread priority.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class SanDispatchTask implements Runnable {
    private final VideoRoomActivity activity;
    private final SANInfo info;

    SanDispatchTask(VideoRoomActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.activity.addFlyMsg(this.info.getExtra(), 1, this.info.getMsg(), this.info.getFromid(), this.info.getState());
    }
}
