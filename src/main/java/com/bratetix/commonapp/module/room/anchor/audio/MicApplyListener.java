package com.bratetix.commonapp.module.room.anchor.audio;

public class MicApplyListener {

    public MicApplyListener(AudioPushActivity p0) {
    }
}
