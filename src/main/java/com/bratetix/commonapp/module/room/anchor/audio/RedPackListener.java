package com.bratetix.commonapp.module.room.anchor.audio;

public class RedPackListener {

    public RedPackListener(AudioPushActivity p0) {
    }
}
