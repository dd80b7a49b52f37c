/*
 * Requests video playback for the activity's current dynamic item through a new
 * RoomRequestManager; dynamicItem must be set before this runs.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.module.room.RoomRequestManager;

class RoomEnterTask implements Runnable {
    private final VideoRoomActivity activity;

    RoomEnterTask(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new RoomRequestManager(this.activity).requestVideoPlay(this.activity, this.activity.dynamicItem.id);
    }
}
