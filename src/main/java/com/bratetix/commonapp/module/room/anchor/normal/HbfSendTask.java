/*
 * Sends one HBF message through the activity's typed send, with type 2, the word, the sender id
 * and an empty last argument.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class HbfSendTask implements Runnable {

    final HBFInfo info;

    HbfSendTask(FullScreenPushActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Lowers the priority of the thread running this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.sendTypedMessage(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }

    final FullScreenPushActivity activity;


}
