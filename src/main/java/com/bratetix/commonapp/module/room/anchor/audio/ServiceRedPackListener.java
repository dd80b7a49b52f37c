package com.bratetix.commonapp.module.room.anchor.audio;

public class ServiceRedPackListener {

    public ServiceRedPackListener(AudioPushActivity p0) {
    }
}
