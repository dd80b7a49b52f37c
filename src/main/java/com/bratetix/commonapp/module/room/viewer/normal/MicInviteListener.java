package com.bratetix.commonapp.module.room.viewer.normal;

public class MicInviteListener {

    public MicInviteListener(FullScreenPullActivity p0) {
    }
}
