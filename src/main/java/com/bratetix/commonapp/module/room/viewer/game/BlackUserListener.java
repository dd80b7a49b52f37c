package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

public class BlackUserListener extends BlackUserRL.Listener {

    public BlackUserListener(GameRoomActivity p0) {
    }
}
