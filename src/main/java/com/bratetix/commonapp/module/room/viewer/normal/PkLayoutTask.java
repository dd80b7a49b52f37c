package com.bratetix.commonapp.module.room.viewer.normal;

public class PkLayoutTask implements Runnable {

    public PkLayoutTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
