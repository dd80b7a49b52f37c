package com.bratetix.commonapp.module.room.viewer.normal;

public class MicWaitCallback extends Listener {

    public MicWaitCallback(FullScreenPullActivity p0) {
    }
}
