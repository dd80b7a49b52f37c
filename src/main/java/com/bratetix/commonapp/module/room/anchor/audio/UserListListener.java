package com.bratetix.commonapp.module.room.anchor.audio;

public class UserListListener extends OnlineUserListener {

    public UserListListener(AudioPushActivity p0) {
    }
}
