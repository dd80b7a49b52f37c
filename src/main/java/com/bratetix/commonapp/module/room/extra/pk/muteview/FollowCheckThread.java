package com.bratetix.commonapp.module.room.extra.pk.muteview;

public class FollowCheckThread {

    public FollowCheckThread(PkMuteView p0) {
    }

    public void start() {
    }
}
