/*
 * Hands the sender the chat manager's chat with the current remote user, whichever side created
 * it.
 */
package com.bratetix.commonapp.module.message.chat.send;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/**
 * 与当前对方的 xmpp 单聊建立后交给 sender 发消息
 */
class ChatListener implements ChatManagerListener {
    final MessageSender sender;

    ChatListener(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // The "@" suffix keeps id 12 from matching a participant whose id is 123.
        if (chat.getParticipant().startsWith(sender.remoteId + "@")) {
            sender.chat = chat;
        }
    }
}
