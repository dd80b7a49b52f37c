package com.bratetix.commonapp.module.room.viewer.normal;

public class FaHongBaoCallback extends ConfirmListener {

    public FaHongBaoCallback(FullScreenPullActivity p0) {
    }
}
