/*
 * Sends one SFM message through the activity's typed send with type 0, the message, the sender id
 * and the info's state.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmSendTask implements Runnable {

    final SFMInfo info;

    SfmSendTask(FullScreenPushActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Drops the priority of the thread running this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.sendTypedMessage(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }

    final FullScreenPushActivity activity;

}
