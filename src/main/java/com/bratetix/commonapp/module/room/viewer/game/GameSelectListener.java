package com.bratetix.commonapp.module.room.viewer.game;

public class GameSelectListener extends GameItemSelectListener {

    public GameSelectListener(GameRoomActivity p0) {
    }
}
