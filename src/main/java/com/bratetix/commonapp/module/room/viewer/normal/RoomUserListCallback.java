package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.anchor.audio.RoomUserListener;

public class RoomUserListCallback extends RoomUserListener {

    public RoomUserListCallback(FullScreenPullActivity p0) {
    }
}
