package com.bratetix.commonapp.module.room.viewer.game;

public class ManageDialogListener {

    public ManageDialogListener(GameRoomActivity p0) {
    }
}
