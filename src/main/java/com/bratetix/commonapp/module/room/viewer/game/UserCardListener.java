package com.bratetix.commonapp.module.room.viewer.game;

public class UserCardListener {

    public UserCardListener(GameRoomActivity p0) {
    }
}
