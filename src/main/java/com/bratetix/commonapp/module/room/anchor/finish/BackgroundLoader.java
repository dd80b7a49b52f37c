package com.bratetix.commonapp.module.room.anchor.finish;

public class BackgroundLoader implements Runnable {

    public BackgroundLoader(FinishShowActivity p0) {
    }

    @Override
    public void run() {
    }
}
