package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

/**
 * Shows a service-wide red pack as fly message type 2, off the main thread.
 */
class RedPackFetchTask implements Runnable {
    final GameRoomActivity activity;
    final HBFInfo info;

    RedPackFetchTask(GameRoomActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This sets the running thread's priority, and the setting outlasts this task on a reused
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Type 2 is the service-wide red pack, and its last argument is always empty.
        activity.showFlyMsg(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
