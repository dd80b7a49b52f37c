package com.bratetix.commonapp.module.room.anchor.audio;

public class DelayedInitRunnable implements Runnable {

    public DelayedInitRunnable(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
