/*
 * Base for the resend tasks: run takes sender.lastTable, lets the subclass copy the row's fields
 * into the sender and send, then saves the result, posts userChatData and updates the
 * conversation.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

import lib.util.StringUtil;

/**
 * 重发 sender.lastTable：子类把行里的内容交回 sender 再发送，这里记下结果、刷新列表和会话。
 */
abstract class ResendMessageTask implements Runnable {
    final MessageSender sender;

    ResendMessageTask(MessageSender sender) {
        this.sender = sender;
    }

    abstract boolean send(ChatTable table);

    @Override
    public void run() {
        ChatTable table = sender.lastTable;
        table.success = send(table);
        // A url set on the sender during the send is copied into the row and then cleared, so a
        // later send cannot reuse it.
        if (!StringUtil.isEmptyOrNull(sender.fileUrl)) {
            table.fileurl = sender.fileUrl;
            sender.fileUrl = null;
        }
        sender.getMessageDao().update(table);
        EventBus.getDefault().post(sender.userChatData);
        sender.updateConversation(table);
    }
}
