package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.panel.AdminPanel.AdminListener;

public class ManageDialogListener extends AdminListener {

    public ManageDialogListener(GameRoomActivity p0) {
    }
}
