package com.bratetix.commonapp.module.room.viewer.normal;

public class MarqueeClickCallback implements OnClickListener {

    public MarqueeClickCallback(FullScreenPullActivity p0) {
    }
}
