package com.bratetix.commonapp.module.room.viewer.video;

public class EnterRoomTask implements Runnable {

    public EnterRoomTask(VideoRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
