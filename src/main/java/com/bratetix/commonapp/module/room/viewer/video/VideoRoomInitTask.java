/*
 * Runnable wrapper that calls the activity's resetScreenBg when run.
 */
package com.bratetix.commonapp.module.room.viewer.video;

class VideoRoomInitTask implements Runnable {
    private final VideoRoomActivity activity;

    VideoRoomInitTask(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resetScreenBg();
    }
}
