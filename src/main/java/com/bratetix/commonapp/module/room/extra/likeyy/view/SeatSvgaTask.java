package com.bratetix.commonapp.module.room.extra.likeyy.view;

public class SeatSvgaTask implements Runnable {

    public SeatSvgaTask(AudioAUserView p0, int p1, String p2) {
    }

    @Override
    public void run() {
    }
}
