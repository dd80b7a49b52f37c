/*
 * Logs each connection event under the tag XMPPConnection, with errors logged at error level
 * together with their stack trace. Only reconnectionSuccessful does more than log: it calls
 * service.joinRoom. connected and authenticated, including a resumed session, only log, so they
 * never trigger a join here. reconnectingIn reports the seconds until the next automatic attempt.
 */
package com.bratetix.smack;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 连接状态只记日志；自动重连成功后重新进入喇叭大厅聊天室。
 */
class XmppConnectionListener implements ConnectionListener {
    private static final String TAG = "XMPPConnection";
    final XmppService service;

    XmppConnectionListener(XmppService service) {
        this.service = service;
    }

    @Override
    public void connected(XMPPConnection connection) {
        Log.d(TAG, "connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(TAG, "authenticated");
    }

    @Override
    public void connectionClosed() {
        Log.d(TAG, "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e(TAG, e.toString(), e);
    }

    @Override
    public void reconnectionSuccessful() {
        service.joinRoom();
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d(TAG, "reconnectingIn " + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
