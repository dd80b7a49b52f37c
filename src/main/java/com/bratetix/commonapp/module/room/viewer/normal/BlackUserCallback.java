package com.bratetix.commonapp.module.room.viewer.normal;

public class BlackUserCallback extends Listener {

    public BlackUserCallback(FullScreenPullActivity p0) {
    }
}
