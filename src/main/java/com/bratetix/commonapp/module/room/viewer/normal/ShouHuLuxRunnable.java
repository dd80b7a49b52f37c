package com.bratetix.commonapp.module.room.viewer.normal;

public class ShouHuLuxRunnable implements Runnable {

    public ShouHuLuxRunnable(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
