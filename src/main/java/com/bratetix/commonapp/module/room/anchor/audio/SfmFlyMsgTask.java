package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

/**
 * Shows an SFM message as fly message type 0, off the main thread.
 */
class SfmFlyMsgTask implements Runnable {
    final AudioPushActivity activity;
    final SFMInfo info;

    SfmFlyMsgTask(AudioPushActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The priority drop applies to the running thread; keep this task off the main thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showFlyMsg(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
