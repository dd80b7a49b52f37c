package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.SANInfo;

public class SanMsgTask implements Runnable {

    public SanMsgTask(VideoRoomActivity p0, SANInfo p1) {
    }

    @Override
    public void run() {
    }
}
