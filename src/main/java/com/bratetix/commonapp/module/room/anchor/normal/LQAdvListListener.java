package com.bratetix.commonapp.module.room.anchor.normal;

public class LQAdvListListener extends Listener {

    public LQAdvListListener(FullScreenPushActivity p0) {
    }
}
