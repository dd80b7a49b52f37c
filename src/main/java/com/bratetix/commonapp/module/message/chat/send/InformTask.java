package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台发通知消息（截屏、刷新订单）
 */
class InformTask implements Runnable {
    final MessageSender sender;

    InformTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.sendInformMessage();
    }
}
