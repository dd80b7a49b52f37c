/*
 * Attaches the listener returned by service.getChatMessageListener() to each chat, whether this
 * side or the peer opened it; createdLocally is ignored.
 */
package com.bratetix.smack;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/**
 * 每个新建的单聊都挂上服务的消息监听
 */
class XmppChatManagerListener implements ChatManagerListener {
    final XmppService service;

    XmppChatManagerListener(XmppService service) {
        this.service = service;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.addMessageListener(service.getChatMessageListener());
    }
}
