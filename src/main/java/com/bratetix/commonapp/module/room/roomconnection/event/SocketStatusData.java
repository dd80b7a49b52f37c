package com.bratetix.commonapp.module.room.roomconnection.event;

/**
 * Socket state of a room connection, kept by RoomService.
 */
public class SocketStatusData {
}
