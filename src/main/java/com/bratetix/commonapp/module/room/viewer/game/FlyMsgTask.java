package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

/**
 * Shows an SFM message as fly message type 0, off the main thread.
 */
class FlyMsgTask implements Runnable {
    final GameRoomActivity activity;
    final SFMInfo info;

    FlyMsgTask(GameRoomActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Background priority keeps this work from competing with the main thread. The fly message
        // type is always 0 here.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showFlyMsg(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
