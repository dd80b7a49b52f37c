package com.bratetix.commonapp.module.room.viewer.normal;

public class FollowTipListener {

    public FollowTipListener(FullScreenPullActivity p0) {
    }
}
