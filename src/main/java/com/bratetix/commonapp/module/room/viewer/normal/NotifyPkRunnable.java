package com.bratetix.commonapp.module.room.viewer.normal;

public class NotifyPkRunnable implements Runnable {

    public NotifyPkRunnable(FullScreenPullActivity p0, String p1) {
    }

    @Override
    public void run() {
    }
}
