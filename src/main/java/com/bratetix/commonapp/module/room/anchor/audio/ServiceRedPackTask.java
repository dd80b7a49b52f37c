package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.HBFInfo;

public class ServiceRedPackTask implements Runnable {

    public ServiceRedPackTask(AudioPushActivity p0, HBFInfo p1) {
    }

    @Override
    public void run() {
    }
}
