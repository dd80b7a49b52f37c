package com.bratetix.commonapp.application;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Group chat listener: the group chat carries the horn (laba) messages.
 */
class XmppMessageListener implements MessageListener {
    final AppService service;

    XmppMessageListener(AppService service) {
        this.service = service;
    }

    @Override
    public void processMessage(Message message) {
        // Every group chat message is handled as a horn message, with no filtering by type or
        // body.
        AppService.relayLabaMessage(service, message);
    }
}
