package com.bratetix.commonapp.module.room.roomconnection;

public class RoomConnectionListener {

    public void closeSocket() {
    }

    public void connect() {
    }

    public void setConnected(boolean connected) {
    }
}
