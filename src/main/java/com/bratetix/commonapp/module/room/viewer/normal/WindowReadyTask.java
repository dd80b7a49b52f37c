package com.bratetix.commonapp.module.room.viewer.normal;

public class WindowReadyTask implements Runnable {

    public WindowReadyTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
