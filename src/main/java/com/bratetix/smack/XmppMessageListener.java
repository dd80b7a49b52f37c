/*
 * Hands every message of the room it is registered on to service.onLabaMessage, without filtering
 * by sender or body.
 */
package com.bratetix.smack;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 喇叭大厅聊天室的消息
 */
class XmppMessageListener implements MessageListener {
    final XmppService service;

    XmppMessageListener(XmppService service) {
        this.service = service;
    }

    @Override
    public void processMessage(Message message) {
        service.onLabaMessage(message);
    }
}
