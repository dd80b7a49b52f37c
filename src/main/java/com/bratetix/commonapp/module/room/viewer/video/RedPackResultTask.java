package com.bratetix.commonapp.module.room.viewer.video;

public class RedPackResultTask implements Runnable {

    public RedPackResultTask(VideoRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
