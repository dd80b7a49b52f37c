package com.bratetix.commonapp.module.room.viewer.normal;

public class HbqResultRunnable implements Runnable {

    public HbqResultRunnable(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
