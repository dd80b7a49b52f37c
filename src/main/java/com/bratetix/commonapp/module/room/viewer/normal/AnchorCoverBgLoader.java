package com.bratetix.commonapp.module.room.viewer.normal;

public class AnchorCoverBgLoader implements Runnable {

    public AnchorCoverBgLoader(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }
}
