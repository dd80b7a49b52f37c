package com.bratetix.commonapp.module.message.chat.send;

/**
 * Sends an inform message (inform type, screenshot) in the background, as sendInviteAsync's caller
 * sets it: an order's step.
 */
class InviteTask implements Runnable {
    final MessageSender sender;

    InviteTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // The send result is not checked or stored here.
        sender.sendInformMessage();
    }
}
