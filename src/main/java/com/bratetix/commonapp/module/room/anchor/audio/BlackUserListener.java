package com.bratetix.commonapp.module.room.anchor.audio;

public class BlackUserListener extends Listener {

    public BlackUserListener(AudioPushActivity p0) {
    }
}
