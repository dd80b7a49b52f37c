package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.live.entity.SANInfo;

public class SanMsgTask implements Runnable {

    public SanMsgTask(GameRoomActivity p0, SANInfo p1) {
    }

    @Override
    public void run() {
    }
}
