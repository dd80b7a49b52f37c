package com.bratetix.commonapp.module.room.anchor.audio;

public class RoomMsgFullListener extends MsgFullCallback {

    public RoomMsgFullListener(AudioPushActivity p0) {
    }
}
