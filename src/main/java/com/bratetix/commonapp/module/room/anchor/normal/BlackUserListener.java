package com.bratetix.commonapp.module.room.anchor.normal;

public class BlackUserListener extends Listener {

    public BlackUserListener(FullScreenPushActivity p0) {
    }
}
