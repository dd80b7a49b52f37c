package com.bratetix.commonapp.module.room.controller;

import java.lang.reflect.Type;

public class MicUsersType {

    public MicUsersType(RoomService p0) {
    }

    public Type getType() {
        return null;
    }
}
