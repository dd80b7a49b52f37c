package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 列表刷新后，最新一条若是自己发送失败的消息，重发一次
 */
class ResendTask implements Runnable {
    final MessageSender sender;

    ResendTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        ChatTable table = sender.pendingTable;
        if (table != null && table.issend && !table.success) {
            sender.dispatchMessage(table);
        }
    }
}
