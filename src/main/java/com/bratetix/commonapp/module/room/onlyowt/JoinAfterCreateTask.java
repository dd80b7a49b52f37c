package com.bratetix.commonapp.module.room.onlyowt;

public class JoinAfterCreateTask implements Runnable {

    public JoinAfterCreateTask(CreateRoomCallback p0) {
    }

    @Override
    public void run() {
    }
}
