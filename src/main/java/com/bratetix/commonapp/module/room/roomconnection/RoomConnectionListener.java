package com.bratetix.commonapp.module.room.roomconnection;

/**
 * The socket side of a room connection.
 */
public interface RoomConnectionListener {

    void connect();

    void closeSocket();

    /**
     * Records the socket state that connect and closeSocket change.
     */
    void setConnected(boolean connected);
}
