package com.bratetix.commonapp.module.room.viewer.game;

public class BlackUserListener extends Listener {

    public BlackUserListener(GameRoomActivity p0) {
    }
}
