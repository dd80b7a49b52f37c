package com.bratetix.commonapp.module.room.anchor.audio;

public class OffMicConfirmListener extends ConfirmListener {

    public OffMicConfirmListener(AudioPushActivity p0) {
    }
}
