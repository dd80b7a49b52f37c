package com.bratetix.commonapp.module.room.anchor.normal;

public class ShouHuLuxTask implements Runnable {

    public ShouHuLuxTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
