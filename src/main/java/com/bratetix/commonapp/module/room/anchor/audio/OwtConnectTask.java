package com.bratetix.commonapp.module.room.anchor.audio;

public class OwtConnectTask implements Runnable {

    public OwtConnectTask(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
