package com.bratetix.commonapp.module.room.controller;

public class MicStatusType {

    public MicStatusType(RoomService p0) {
    }

    public String getType() {
        return null;
    }
}
