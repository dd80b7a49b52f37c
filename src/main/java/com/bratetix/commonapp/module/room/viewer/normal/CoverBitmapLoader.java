package com.bratetix.commonapp.module.room.viewer.normal;

public class CoverBitmapLoader implements Runnable {

    public CoverBitmapLoader(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
