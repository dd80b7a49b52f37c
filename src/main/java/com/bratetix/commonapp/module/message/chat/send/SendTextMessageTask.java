/*
 * Resends a text row by putting its text into sender.content and calling sendTextMessage; the base
 * class records the result.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 重发文字
 */
class SendTextMessageTask extends ResendMessageTask {

    SendTextMessageTask(MessageSender sender) {
        super(sender);
    }

    @Override
    boolean send(ChatTable table) {
        sender.content = table.text;
        return sender.sendTextMessage();
    }
}
