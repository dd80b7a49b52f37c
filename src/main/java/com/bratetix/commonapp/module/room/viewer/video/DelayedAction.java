package com.bratetix.commonapp.module.room.viewer.video;

public class DelayedAction implements Runnable {

    public DelayedAction(VideoRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
