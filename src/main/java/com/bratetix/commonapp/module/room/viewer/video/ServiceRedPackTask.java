package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.HBFInfo;

public class ServiceRedPackTask implements Runnable {

    public ServiceRedPackTask(VideoRoomActivity p0, HBFInfo p1) {
    }

    @Override
    public void run() {
    }
}
