package com.bratetix.commonapp.module.room.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The room websocket: frames go to the owning RoomService on the main thread, where it parses
 * them and calls the room screen.
 */
class RoomSocketClient extends WebSocketClient {
    final RoomService owner;
    /**
     * WebSocketClient calls back on its own thread; this handler moves the owner's screen work to
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    RoomSocketClient(RoomService owner, URI uri, Draft draft) {
        super(uri, draft);
        this.owner = owner;
    }

    /**
     * The room is entered right after the socket opens.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // State and heartbeat are set on the socket thread before anything is sent, so
        // sendIntoRoom runs with connected true and no resend pending.
        owner.setConnected(true);
        owner.setConnectTime(System.currentTimeMillis());
        owner.getHeartbeatTask().setNeedResend(false);
        owner.sendIntoRoom();
        mainHandler.post(owner::notifySocketOpen);
    }

    @Override
    public void onMessage(String message) {
        mainHandler.post(() -> owner.onMessage(message));
    }

    /**
     * A close the client did not ask for (stopRoom) arms a reconnect on the next heartbeat.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Marked disconnected at once, before the main-thread callback runs.
        owner.setConnected(false);
        // When stopped is set, no reconnect is armed.
        if (!owner.stopped) {
            owner.getHeartbeatTask().setNeedResend(true);
        }
        mainHandler.post(() -> owner.onSocketClosed(code, reason, remote));
    }

    @Override
    public void onError(Exception ex) {
        // Only logged; no connection state changes here.
        Log.e("RoomSocketClient", String.valueOf(ex), ex);
    }
}
