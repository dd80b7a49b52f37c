package com.bratetix.commonapp.module.room.anchor.normal;

public class RoomRefreshTask implements Runnable {

    public RoomRefreshTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
