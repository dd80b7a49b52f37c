package com.bratetix.commonapp.module.room.viewer.normal;

public class SeatManageListener {

    public SeatManageListener(FullScreenPullActivity p0) {
    }
}
