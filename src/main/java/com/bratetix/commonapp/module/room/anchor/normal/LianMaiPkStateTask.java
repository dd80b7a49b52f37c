package com.bratetix.commonapp.module.room.anchor.normal;

public class LianMaiPkStateTask implements Runnable {

    public LianMaiPkStateTask(FullScreenPushActivity p0, String p1) {
    }

    @Override
    public void run() {
    }
}
