package com.bratetix.commonapp.module.room.extra.audio.userview;

public class SeatSvgaRunnable implements Runnable {

    public SeatSvgaRunnable(OrderUserView p0, int p1, String p2) {
    }

    @Override
    public void run() {
    }
}
