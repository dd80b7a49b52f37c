package com.bratetix.commonapp.module.room.viewer.video;

public class ScreenBgTask implements Runnable {

    public ScreenBgTask(VideoRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
