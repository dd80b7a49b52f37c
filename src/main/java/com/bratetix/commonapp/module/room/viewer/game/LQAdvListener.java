package com.bratetix.commonapp.module.room.viewer.game;

public class LQAdvListener extends Listener {

    public LQAdvListener(GameRoomActivity p0) {
    }
}
