package com.bratetix.commonapp.module.room.viewer.normal;

public class LqAdvCallback extends Listener {

    public LqAdvCallback(FullScreenPullActivity p0) {
    }
}
