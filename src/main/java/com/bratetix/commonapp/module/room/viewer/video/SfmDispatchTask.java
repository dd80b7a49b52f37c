/*
 * Runnable that posts one SFMInfo to the activity's fly message list as type 0. It carries the
 * info's extra, message, sender id and state, running at background thread priority.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmDispatchTask implements Runnable {
    private final VideoRoomActivity activity;
    private final SFMInfo info;

    SfmDispatchTask(VideoRoomActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.activity.addFlyMsg(this.info.getExtra(), 0, this.info.getMsg(), this.info.getFromid(), this.info.getState());
    }
}
