package com.bratetix.commonapp.module.room.anchor.normal;

public class UserCardListener {

    public UserCardListener(FullScreenPushActivity p0) {
    }
}
