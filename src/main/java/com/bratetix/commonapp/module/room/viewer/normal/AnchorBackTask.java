package com.bratetix.commonapp.module.room.viewer.normal;

public class AnchorBackTask implements Runnable {

    public AnchorBackTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
