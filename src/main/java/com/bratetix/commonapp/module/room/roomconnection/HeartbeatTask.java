package com.bratetix.commonapp.module.room.roomconnection;

import com.bratetix.commonapp.module.room.controller.RoomService;

public class HeartbeatTask implements Runnable {

    public HeartbeatTask(RoomService p0) {
    }

    @Override
    public void run() {
    }

    public void setActive(boolean p0) {
    }

    public void setConnectTime(long p0) {
    }

    public void setLastSendTime(long p0) {
    }

    public void setNeedReconnect(boolean p0) {
    }

    public void setNeedResend(boolean p0) {
    }

    public void setRoomOver(boolean p0) {
    }
}
