package com.bratetix.commonapp.module.room.anchor.audio;

public class FaHongBaoListener extends ConfirmListener {

    public FaHongBaoListener(AudioPushActivity p0) {
    }
}
