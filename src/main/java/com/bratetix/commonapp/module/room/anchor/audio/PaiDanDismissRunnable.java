package com.bratetix.commonapp.module.room.anchor.audio;

public class PaiDanDismissRunnable implements Runnable {

    public PaiDanDismissRunnable(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
