package com.bratetix.commonapp.module.room.viewer.game;

public class PanelUpdateRunnable implements Runnable {

    public PanelUpdateRunnable(GameRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
