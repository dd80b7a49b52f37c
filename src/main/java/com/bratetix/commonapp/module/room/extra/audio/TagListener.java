package com.bratetix.commonapp.module.room.extra.audio;

public class TagListener {

    public TagListener(RoomSettingActivity p0) {
    }
}
