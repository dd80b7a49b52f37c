package com.bratetix.commonapp.module.room.viewer.normal;

public class RedPackCallback {

    public RedPackCallback(FullScreenPullActivity p0) {
    }
}
