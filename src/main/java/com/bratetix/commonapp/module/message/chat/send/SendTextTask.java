/*
 * Runnable that passes the sender's current content field to sendText.
 */
package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台存并发出文字
 */
class SendTextTask implements Runnable {
    final MessageSender sender;

    SendTextTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.sendText(sender.content);
    }
}
