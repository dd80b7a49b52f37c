package com.bratetix.commonapp.module.room.viewer.normal;

public class RoomCloseCallback {

    public RoomCloseCallback(FullScreenPullActivity p0) {
    }
}
