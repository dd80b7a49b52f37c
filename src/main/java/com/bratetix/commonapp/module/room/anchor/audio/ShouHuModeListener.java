package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView.MicActionListener;

public class ShouHuModeListener extends MicActionListener {

    public ShouHuModeListener(AudioPushActivity p0) {
    }
}
