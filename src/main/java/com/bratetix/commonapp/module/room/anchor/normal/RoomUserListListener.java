package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.anchor.audio.RoomUserListener;

public class RoomUserListListener extends RoomUserListener {

    public RoomUserListListener(FullScreenPushActivity p0) {
    }
}
