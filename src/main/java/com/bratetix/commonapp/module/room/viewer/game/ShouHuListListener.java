package com.bratetix.commonapp.module.room.viewer.game;

public class ShouHuListListener extends OnlineUserListener {

    public ShouHuListListener(GameRoomActivity p0) {
    }
}
