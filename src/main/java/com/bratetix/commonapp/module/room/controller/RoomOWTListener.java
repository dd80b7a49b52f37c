package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTClientObserver;

public class RoomOWTListener extends OWTClientObserver {

    public RoomOWTListener(RoomService p0) {
    }
}
