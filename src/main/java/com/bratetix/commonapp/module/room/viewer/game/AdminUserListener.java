package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL.AdminRemoveListener;

public class AdminUserListener extends AdminRemoveListener {

    public AdminUserListener(GameRoomActivity p0) {
    }
}
