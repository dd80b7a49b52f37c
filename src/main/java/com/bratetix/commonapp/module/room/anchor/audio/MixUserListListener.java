package com.bratetix.commonapp.module.room.anchor.audio;

public class MixUserListListener extends OnlineUserListener {

    public MixUserListListener(AudioPushActivity p0) {
    }
}
