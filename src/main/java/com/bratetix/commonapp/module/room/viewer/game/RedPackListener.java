package com.bratetix.commonapp.module.room.viewer.game;

public class RedPackListener {

    public RedPackListener(GameRoomActivity p0) {
    }
}
