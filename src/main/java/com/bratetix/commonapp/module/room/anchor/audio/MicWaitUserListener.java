package com.bratetix.commonapp.module.room.anchor.audio;

public class MicWaitUserListener extends Listener {

    public MicWaitUserListener(AudioPushActivity p0) {
    }
}
