package com.bratetix.commonapp.module.room.onlyowt;

public class WaitingTask implements Runnable {

    public WaitingTask(VoiceCallActivity p0) {
    }

    @Override
    public void run() {
    }
}
