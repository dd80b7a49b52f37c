package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

/**
 * Shows a SAN announcement as fly message type 1, off the main thread.
 */
class SanFlyMsgTask implements Runnable {
    final AudioPushActivity activity;
    final SANInfo info;

    SanFlyMsgTask(AudioPushActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Lowers the priority of whatever thread runs this, so it has to run off the main thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
