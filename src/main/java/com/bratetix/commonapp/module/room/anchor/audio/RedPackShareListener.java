package com.bratetix.commonapp.module.room.anchor.audio;

public class RedPackShareListener {

    public RedPackShareListener(AudioPushActivity p0) {
    }
}
