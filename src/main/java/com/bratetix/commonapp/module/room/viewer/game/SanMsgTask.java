package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

/**
 * Shows a SAN announcement as fly message type 1, off the main thread.
 */
class SanMsgTask implements Runnable {
    final GameRoomActivity activity;
    final SANInfo info;

    SanMsgTask(GameRoomActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This sets the running thread's priority, and the setting outlasts this task on a reused
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Type 1 is a SAN announcement and, unlike type 2, passes the info's state.
        activity.showFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
