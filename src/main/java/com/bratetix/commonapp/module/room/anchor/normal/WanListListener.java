package com.bratetix.commonapp.module.room.anchor.normal;

public class WanListListener {

    public WanListListener(FullScreenPushActivity p0) {
    }
}
