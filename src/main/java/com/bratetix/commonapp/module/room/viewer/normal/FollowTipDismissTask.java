package com.bratetix.commonapp.module.room.viewer.normal;

public class FollowTipDismissTask implements Runnable {

    public FollowTipDismissTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
