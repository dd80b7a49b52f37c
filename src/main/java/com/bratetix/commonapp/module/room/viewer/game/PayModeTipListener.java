package com.bratetix.commonapp.module.room.viewer.game;

public class PayModeTipListener {

    public PayModeTipListener(GameRoomActivity p0) {
    }
}
