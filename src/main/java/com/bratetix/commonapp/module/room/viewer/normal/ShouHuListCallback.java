package com.bratetix.commonapp.module.room.viewer.normal;

public class ShouHuListCallback extends OnlineUserListener {

    public ShouHuListCallback(FullScreenPullActivity p0) {
    }
}
