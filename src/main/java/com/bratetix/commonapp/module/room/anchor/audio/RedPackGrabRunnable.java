package com.bratetix.commonapp.module.room.anchor.audio;

public class RedPackGrabRunnable implements Runnable {

    public RedPackGrabRunnable(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
