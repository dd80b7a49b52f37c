package com.bratetix.commonapp.module.room.viewer.normal;

public class FullScreenPkRunnable implements Runnable {

    public FullScreenPkRunnable(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
