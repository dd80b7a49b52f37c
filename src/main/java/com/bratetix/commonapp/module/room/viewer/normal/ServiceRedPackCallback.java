package com.bratetix.commonapp.module.room.viewer.normal;

public class ServiceRedPackCallback {

    public ServiceRedPackCallback(FullScreenPullActivity p0) {
    }
}
