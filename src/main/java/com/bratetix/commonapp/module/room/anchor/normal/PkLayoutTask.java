package com.bratetix.commonapp.module.room.anchor.normal;

public class PkLayoutTask implements Runnable {

    public PkLayoutTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
