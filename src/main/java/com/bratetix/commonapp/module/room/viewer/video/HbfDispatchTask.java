/*
 * Runnable that posts one HBFInfo to the activity's fly message list as type 2, first lowering its
 * own thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class HbfDispatchTask implements Runnable {
    private final VideoRoomActivity activity;
    private final HBFInfo info;

    HbfDispatchTask(VideoRoomActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The last argument is an empty string here, whereas the SAN and SFM tasks pass the info's
        // state.
        this.activity.addFlyMsg(this.info.getExtra(), 2, this.info.getWord(), this.info.getFromid(), "");
    }
}
