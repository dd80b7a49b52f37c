package com.bratetix.commonapp.module.room.anchor.normal;

public class HbQuestionTask implements Runnable {

    public HbQuestionTask(FullScreenPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
