/*
 * Runs updateConversation with sender.pendingTable when it is set; with no pending row it does
 * nothing.
 */
package com.bratetix.commonapp.module.message.chat.send;

/**
 * 聊天列表读出消息后，在后台把会话的最后一条换成列表里最新的这条，并把未读数清零
 */
class ResendTask implements Runnable {
    final MessageSender sender;

    ResendTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        if (sender.pendingTable != null) {
            sender.updateConversation(sender.pendingTable);
        }
    }
}
