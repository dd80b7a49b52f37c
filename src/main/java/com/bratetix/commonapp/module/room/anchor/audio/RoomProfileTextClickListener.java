package com.bratetix.commonapp.module.room.anchor.audio;

public class RoomProfileTextClickListener implements OnClickListener {

    public RoomProfileTextClickListener(AudioPushActivity p0) {
    }
}
