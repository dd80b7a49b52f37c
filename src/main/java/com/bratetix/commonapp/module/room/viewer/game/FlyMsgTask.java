package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.live.entity.SFMInfo;

public class FlyMsgTask implements Runnable {

    public FlyMsgTask(GameRoomActivity p0, SFMInfo p1) {
    }

    @Override
    public void run() {
    }
}
