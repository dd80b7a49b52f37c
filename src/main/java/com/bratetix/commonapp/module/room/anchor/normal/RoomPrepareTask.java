package com.bratetix.commonapp.module.room.anchor.normal;

public class RoomPrepareTask implements Runnable {

    public RoomPrepareTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
