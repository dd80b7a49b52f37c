package com.bratetix.commonapp.module.room.viewer.normal;

public class RoomSettingsListener {

    public RoomSettingsListener(FullScreenPullActivity p0) {
    }
}
