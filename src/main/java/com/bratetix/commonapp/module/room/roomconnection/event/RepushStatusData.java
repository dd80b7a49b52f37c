package com.bratetix.commonapp.module.room.roomconnection.event;

public class RepushStatusData {
    public boolean canShowClose;
}
