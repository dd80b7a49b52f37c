package com.bratetix.commonapp.module.room.anchor.normal;

public class FaHongBaoListener extends ConfirmListener {

    public FaHongBaoListener(FullScreenPushActivity p0) {
    }
}
