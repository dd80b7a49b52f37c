package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

public class UserListListener extends RoomUserListRL.RoomUserListener {

    public UserListListener(GameRoomActivity p0) {
    }
}
