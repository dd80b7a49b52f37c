package com.bratetix.commonapp.module.room.extra.audio.userview;

public class PointUpdateRunnable implements Runnable {

    public PointUpdateRunnable(OrderUserView p0) {
    }

    @Override
    public void run() {
    }
}
