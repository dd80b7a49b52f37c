package com.bratetix.commonapp.module.room.anchor.normal;

public class LianMaiPkShowTask implements Runnable {

    public LianMaiPkShowTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
