package com.bratetix.commonapp.module.room.viewer.normal;

public class RestartStreamTask implements Runnable {

    public RestartStreamTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
