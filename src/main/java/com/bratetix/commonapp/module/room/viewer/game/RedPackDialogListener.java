package com.bratetix.commonapp.module.room.viewer.game;

public class RedPackDialogListener {

    public RedPackDialogListener(GameRoomActivity p0) {
    }
}
