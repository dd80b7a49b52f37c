package com.bratetix.commonapp.module.room.onlyowt;

public class AudioPermissionCallback {

    public AudioPermissionCallback(VoiceCallActivity p0) {
    }
}
