package com.bratetix.commonapp.module.room.onlyowt;

public class CancelRetryTask implements Runnable {

    public CancelRetryTask(VoiceCallActivity p0) {
    }

    @Override
    public void run() {
    }
}
