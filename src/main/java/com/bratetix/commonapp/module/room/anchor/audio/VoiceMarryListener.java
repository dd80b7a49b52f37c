package com.bratetix.commonapp.module.room.anchor.audio;

public class VoiceMarryListener {

    public VoiceMarryListener(AudioPushActivity p0) {
    }
}
