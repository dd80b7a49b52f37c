package com.bratetix.commonapp.module.room.viewer.normal;

public class VideoPauseBgLoader implements Runnable {

    public VideoPauseBgLoader(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
