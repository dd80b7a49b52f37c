package com.bratetix.commonapp.application;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The chat socket used when chat_host names a websocket address: announces the user once open
 * and hands each text frame to the service.
 */
class AppWebSocketClient extends WebSocketClient {
    final AppService service;

    AppWebSocketClient(AppService service, URI uri, Draft draft) {
        super(uri, draft);
        this.service = service;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Runs on every open, reconnects included, so the server hears from the user again after
        // each drop.
        service.sendPresence();
    }

    @Override
    public void onMessage(String message) {
        service.handleSocketMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(AppService.TAG, "websocket closed: " + code + " " + reason);
        // a close the service did not ask for (logout sets loggingOut) is retried after a pause,
        // from another thread as the socket's own threads may not reconnect
        if (!service.loggingOut) {
            // Checks loggingOut again after the five-second pause, so a logout during the wait
            // cancels the retry.
            Thread retry = new Thread(() -> {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupt drops the retry.
                    return;
                }
                if (!service.loggingOut) {
                    reconnect();
                }
            });
            // Daemon, so a pending retry does not keep the process alive.
            retry.setDaemon(true);
            retry.start();
        }
    }

    @Override
    public void onError(Exception ex) {
        // Errors are only logged here; reconnecting is handled in onClose.
        Log.e(AppService.TAG, ex.toString(), ex);
    }
}
