package com.bratetix.commonapp.application;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Sorts one-to-one messages: a JSON body is a push notice, a body carrying a title element an
 * XML notice, anything else a chat message from the participant (the part of the address
 * before "@").
 */
class XmppChatMessageListener implements ChatMessageListener {
    final AppService service;

    XmppChatMessageListener(AppService service) {
        this.service = service;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        String body = message.getBody();
        // The JSON test comes first, so a JSON body that also contains a title tag is still a push
        // notice. A null body skips this test.
        if (body != null && body.trim().startsWith("{")) {
            AppService.relayJsonNotice(service, message);
        } else if (message.toXML().toString().contains("<title")) {
            AppService.relayXmlNotice(service, message);
        } else {
            String participant = chat.getParticipant();
            // A participant without "@" is passed whole. "u1@host/res" gives "u1".
            int at = participant.indexOf('@');
            AppService.relayXmppMessage(service, at < 0 ? participant : participant.substring(0, at), message);
        }
    }
}
