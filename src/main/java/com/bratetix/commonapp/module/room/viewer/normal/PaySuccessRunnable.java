package com.bratetix.commonapp.module.room.viewer.normal;

public class PaySuccessRunnable implements Runnable {

    public PaySuccessRunnable(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
