/*
 * Runnable that passes one SANInfo message's extra, msg, fromid and state to handleSanMessage,
 * with a fixed 1 as the second argument.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class SanMessageTask implements Runnable {
    final FullScreenPushActivity activity;
    final SANInfo info;

    SanMessageTask(
            FullScreenPushActivity activity,
            SANInfo info){

        this.activity=activity;
        this.info=info;
    }
    @Override
    public void run() {
        // The running thread is lowered to background priority before the handler runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity. handleSanMessage(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
