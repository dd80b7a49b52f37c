package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.live.entity.HBFInfo;

public class RedPackFetchTask implements Runnable {

    public RedPackFetchTask(GameRoomActivity p0, HBFInfo p1) {
    }

    @Override
    public void run() {
    }
}
