package com.bratetix.commonapp.module.room.anchor.normal;

public class MicWaitUserListener extends Listener {

    public MicWaitUserListener(FullScreenPushActivity p0) {
    }
}
