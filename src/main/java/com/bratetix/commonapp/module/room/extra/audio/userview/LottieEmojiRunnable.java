package com.bratetix.commonapp.module.room.extra.audio.userview;

public class LottieEmojiRunnable implements Runnable {

    public LottieEmojiRunnable(ShouHuModeView p0, int p1, String p2) {
    }

    @Override
    public void run() {
    }
}
