package com.bratetix.commonapp.module.room.viewer.game;

public class GuiZuListListener extends OnlineUserListener {

    public GuiZuListListener(GameRoomActivity p0) {
    }
}
