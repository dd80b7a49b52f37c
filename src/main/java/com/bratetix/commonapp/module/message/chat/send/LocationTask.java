/*
 * Runnable that only calls the sender's sendLocation on whatever thread runs it.
 */
package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台存并发出位置消息
 */
class LocationTask implements Runnable {
    final MessageSender sender;

    LocationTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.sendLocation();
    }
}
