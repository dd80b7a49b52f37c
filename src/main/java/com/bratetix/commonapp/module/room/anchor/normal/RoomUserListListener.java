package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

public class RoomUserListListener extends RoomUserListRL.RoomUserListener {

    public RoomUserListListener(FullScreenPushActivity p0) {
    }
}
