package com.bratetix.commonapp.module.room.viewer.game;

public class BackgroundTask implements Runnable {

    public BackgroundTask(GameRoomActivity p0) {
    }

    @Override
    public void run() {
    }
}
