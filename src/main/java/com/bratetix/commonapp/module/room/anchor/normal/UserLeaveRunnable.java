package com.bratetix.commonapp.module.room.anchor.normal;

public class UserLeaveRunnable implements Runnable {

    public UserLeaveRunnable(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
