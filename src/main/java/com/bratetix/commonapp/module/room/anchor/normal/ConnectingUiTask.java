package com.bratetix.commonapp.module.room.anchor.normal;

public class ConnectingUiTask implements Runnable {

    public ConnectingUiTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
