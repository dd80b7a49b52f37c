package com.bratetix.commonapp.module.room.viewer.normal;

public class RedPackCallback extends RedPackListener {

    public RedPackCallback(FullScreenPullActivity p0) {
    }
}
