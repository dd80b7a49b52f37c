package com.bratetix.commonapp.module.room.viewer.game;

public class FlyMsgListener {

    public FlyMsgListener(GameRoomActivity p0) {
    }

    public FlyMsgListener() {
    }
}
