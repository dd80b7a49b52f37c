package com.bratetix.commonapp.module.room.viewer.game;

public class WanListListener {

    public WanListListener(GameRoomActivity p0) {
    }
}
