package com.bratetix.commonapp.module.room.anchor.audio;

public class AudioUserViewListener extends Listener {

    public AudioUserViewListener(AudioPushActivity p0) {
    }
}
