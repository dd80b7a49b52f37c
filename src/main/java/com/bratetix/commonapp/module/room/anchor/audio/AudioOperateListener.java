package com.bratetix.commonapp.module.room.anchor.audio;

public class AudioOperateListener {

    public AudioOperateListener(AudioPushActivity p0) {
    }
}
