package com.bratetix.commonapp.module.room.viewer.normal;

public class WanListCallback {

    public WanListCallback(FullScreenPullActivity p0) {
    }
}
