package com.bratetix.commonapp.module.room.viewer.normal;

public class UserCardCallback extends UserCardListener {

    public UserCardCallback(FullScreenPullActivity p0) {
    }
}
