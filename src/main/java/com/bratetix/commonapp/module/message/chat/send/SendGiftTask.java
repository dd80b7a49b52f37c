/*
 * Resends a gift row by copying its type and gift fields into the sender and calling
 * sendGiftMessage; the base class saves the result.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 重发礼物
 */
class SendGiftTask extends ResendMessageTask {

    SendGiftTask(MessageSender sender) {
        super(sender);
    }

    @Override
    boolean send(ChatTable table) {
        sender.messageType = table.type;
        sender.giftId = table.giftid;
        sender.giftName = table.giftname;
        sender.giftCount = table.giftcount;
        sender.giftPic = table.giftpic;
        return sender.sendGiftMessage();
    }
}
