package com.bratetix.commonapp.module.room.anchor.audio;

public class RoomProfileIconClickListener implements OnClickListener {

    public RoomProfileIconClickListener(AudioPushActivity p0) {
    }
}
