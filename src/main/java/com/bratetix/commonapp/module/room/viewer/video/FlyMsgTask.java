package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.SFMInfo;

public class FlyMsgTask implements Runnable {

    public FlyMsgTask(VideoRoomActivity p0, SFMInfo p1) {
    }

    @Override
    public void run() {
    }
}
