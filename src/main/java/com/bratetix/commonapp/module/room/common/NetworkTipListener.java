package com.bratetix.commonapp.module.room.common;

public class NetworkTipListener extends Listener {

    public NetworkTipListener(RoomActivity p0) {
    }
}
