package com.bratetix.commonapp.module.room.viewer.normal;

public class ServiceRedPackCallback extends ServiceRedPackListener {

    public ServiceRedPackCallback(FullScreenPullActivity p0) {
    }
}
