package com.bratetix.commonapp.module.room.anchor.normal;

public class SelfLeaveRunnable implements Runnable {

    public SelfLeaveRunnable(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
