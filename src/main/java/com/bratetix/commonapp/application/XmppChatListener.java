package com.bratetix.commonapp.application;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/**
 * Hooks the service's message listener onto every one-to-one chat, also those another user
 * opens.
 */
class XmppChatListener implements ChatManagerListener {
    final AppService service;

    XmppChatListener(AppService service) {
        this.service = service;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // Runs for chats opened here and for those another user opens, so messages of both kinds
        // reach the service.
        chat.addMessageListener(service.getChatMessageListener());
    }
}
