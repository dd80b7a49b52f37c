package com.bratetix.commonapp.module.room.anchor.audio;

public class OwtPublishTask implements Runnable {

    public OwtPublishTask(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
