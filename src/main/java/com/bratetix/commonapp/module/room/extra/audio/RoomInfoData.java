package com.bratetix.commonapp.module.room.extra.audio;

public class RoomInfoData {
    public boolean roomInfo;
}
