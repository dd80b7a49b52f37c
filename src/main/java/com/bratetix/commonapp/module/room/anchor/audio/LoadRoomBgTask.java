package com.bratetix.commonapp.module.room.anchor.audio;

public class LoadRoomBgTask implements Runnable {

    public LoadRoomBgTask(AudioPushActivity p0) {
    }

    @Override
    public void run() {
    }
}
