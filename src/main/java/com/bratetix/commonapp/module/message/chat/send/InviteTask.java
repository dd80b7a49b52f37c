package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台发邀约消息
 */
class InviteTask implements Runnable {
    final MessageSender sender;

    InviteTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.sendInviteMessage();
    }
}
