package com.bratetix.commonapp.module.room.extra.audio;

public class RoomTypeListener {

    public RoomTypeListener(RoomSettingActivity p0) {
    }
}
