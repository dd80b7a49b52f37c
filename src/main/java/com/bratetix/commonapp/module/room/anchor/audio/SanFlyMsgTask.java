package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.SANInfo;

public class SanFlyMsgTask implements Runnable {

    public SanFlyMsgTask(AudioPushActivity p0, SANInfo p1) {
    }

    @Override
    public void run() {
    }
}
