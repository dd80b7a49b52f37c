package com.bratetix.commonapp.module.room.onlyowt;

public class HangupRetryTask implements Runnable {

    public HangupRetryTask(VoiceCallActivity p0) {
    }

    @Override
    public void run() {
    }
}
