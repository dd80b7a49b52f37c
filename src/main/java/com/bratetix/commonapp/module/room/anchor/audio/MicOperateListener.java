package com.bratetix.commonapp.module.room.anchor.audio;

public class MicOperateListener {

    public MicOperateListener(AudioPushActivity p0) {
    }
}
