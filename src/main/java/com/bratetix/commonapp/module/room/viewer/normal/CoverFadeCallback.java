package com.bratetix.commonapp.module.room.viewer.normal;

public class CoverFadeCallback implements AnimatorListener {

    public CoverFadeCallback(FullScreenPullActivity p0) {
    }
}
