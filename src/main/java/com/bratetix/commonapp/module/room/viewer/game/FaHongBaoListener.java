package com.bratetix.commonapp.module.room.viewer.game;

public class FaHongBaoListener extends ConfirmListener {

    public FaHongBaoListener(GameRoomActivity p0) {
    }
}
