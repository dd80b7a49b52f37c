package com.bratetix.commonapp.module.room.viewer.normal;

public class MixUserListCallback extends OnlineUserListener {

    public MixUserListCallback(FullScreenPullActivity p0) {
    }
}
