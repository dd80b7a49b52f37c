package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.anchor.audio.RoomUserListener;

public class UserListListener extends RoomUserListener {

    public UserListListener(GameRoomActivity p0) {
    }
}
