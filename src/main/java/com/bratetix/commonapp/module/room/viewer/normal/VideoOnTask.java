package com.bratetix.commonapp.module.room.viewer.normal;

public class VideoOnTask implements Runnable {

    public VideoOnTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
