package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.SFMInfo;

public class SfmFlyMsgTask implements Runnable {

    public SfmFlyMsgTask(AudioPushActivity p0, SFMInfo p1) {
    }

    @Override
    public void run() {
    }
}
