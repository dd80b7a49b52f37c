package com.bratetix.commonapp.module.room.anchor.audio;

public class RoomProfileClickListener implements OnClickListener {

    public RoomProfileClickListener(AudioPushActivity p0) {
    }
}
