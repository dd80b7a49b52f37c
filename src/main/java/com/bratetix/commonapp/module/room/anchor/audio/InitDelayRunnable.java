package com.bratetix.commonapp.module.room.anchor.audio;

public class InitDelayRunnable implements Runnable {

    public InitDelayRunnable(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
