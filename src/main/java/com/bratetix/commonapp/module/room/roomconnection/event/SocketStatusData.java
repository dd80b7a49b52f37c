package com.bratetix.commonapp.module.room.roomconnection.event;

public class SocketStatusData {
}
