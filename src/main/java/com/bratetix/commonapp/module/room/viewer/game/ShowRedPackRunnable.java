package com.bratetix.commonapp.module.room.viewer.game;

public class ShowRedPackRunnable implements Runnable {

    public ShowRedPackRunnable(GameRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
