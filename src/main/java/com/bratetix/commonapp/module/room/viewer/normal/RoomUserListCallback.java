package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

public class RoomUserListCallback extends RoomUserListRL.RoomUserListener {

    public RoomUserListCallback(FullScreenPullActivity p0) {
    }
}
