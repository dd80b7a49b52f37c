package com.bratetix.commonapp.module.room.viewer.game;

public class ServiceRedPackListener {

    public ServiceRedPackListener(GameRoomActivity p0) {
    }
}
