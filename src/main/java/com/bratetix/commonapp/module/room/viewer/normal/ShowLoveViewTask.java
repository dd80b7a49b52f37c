package com.bratetix.commonapp.module.room.viewer.normal;

public class ShowLoveViewTask implements Runnable {

    public ShowLoveViewTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
