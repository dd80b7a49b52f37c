package com.bratetix.commonapp.module.room.controller;

import java.net.URI;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;

public class RoomSocketClient extends WebSocketClient {

    public RoomSocketClient(RoomService p0, URI p1, Draft_6455 p2) {
    }
}
