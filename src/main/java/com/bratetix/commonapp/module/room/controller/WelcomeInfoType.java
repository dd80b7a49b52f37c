package com.bratetix.commonapp.module.room.controller;

import com.bratetix.live.entity.WelcomInfo;

public class WelcomeInfoType {

    public WelcomeInfoType(RoomService p0) {
    }

    public WelcomInfo getType() {
        return null;
    }
}
