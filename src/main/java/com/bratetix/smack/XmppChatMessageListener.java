/*
 * The checks run in order. A body that starts with "{" after trimming goes to parseJsonMessage
 * even if it also has a title, and a null body falls through to the XML check. The fallback stores
 * the message under the participant's local part, e.g. "u7@host/res" gives "u7".
 */
package com.bratetix.smack;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.util.XmppStringUtils;

/**
 * 单聊收到的消息：json 正文或带 title 元素的是系统推送通知，其余按对方用户存为聊天记录。
 */
class XmppChatMessageListener implements ChatMessageListener {
    final XmppService service;

    XmppChatMessageListener(XmppService service) {
        this.service = service;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        String body = message.getBody();
        if (body != null && body.trim().startsWith("{")) {
            service.parseJsonMessage(message);
        } else if (message.toXML().toString().contains("<title")) {
            service.parseXmlMessage(message);
        } else {
            service.saveIncomingMessage(XmppStringUtils.parseLocalpart(chat.getParticipant()), message);
        }
    }
}
