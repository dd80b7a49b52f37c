/*
 * Writes each of Smack's connection lifecycle callbacks to the log under the service's tag. Only a
 * login that resumed an earlier session calls the service's ready step. A first login, a plain
 * connect and a successful reconnect are only logged.
 */
package com.bratetix.commonapp.application;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Logs the chat connection's state; once logged in again after a reconnect the service's
 * ready step runs again.
 */
class XmppConnectionListener implements ConnectionListener {
    final AppService service;

    XmppConnectionListener(AppService service) {
        this.service = service;
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.d(AppService.TAG, "xmpp connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(AppService.TAG, "xmpp authenticated");
        // resumed is true only when the earlier stream was resumed rather than logged in anew, so
        // a first login does not call onXmppReady from here.
        if (resumed) {
            service.onXmppReady();
        }
    }

    @Override
    public void connectionClosed() {
        Log.d(AppService.TAG, "xmpp closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e(AppService.TAG, "xmpp closed on error", e);
    }

    @Override
    public void reconnectionSuccessful() {
        Log.d(AppService.TAG, "xmpp reconnected");
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.e(AppService.TAG, "xmpp reconnection failed", e);
    }
}
