package com.bratetix.commonapp.module.room.anchor.normal;

public class MarryLayoutTask implements Runnable {

    public MarryLayoutTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
