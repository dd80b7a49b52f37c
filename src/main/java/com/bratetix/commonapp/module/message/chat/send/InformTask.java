package com.bratetix.commonapp.module.message.chat.send;

/**
 * Sends a call or invite signal (ticket, validity, invite type) in the background, as the
 * callers of sendInformAsync set it: voice calls, one-to-one invites.
 */
class InformTask implements Runnable {
    final MessageSender sender;

    InformTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // The send result is not checked or stored here.
        sender.sendInviteMessage();
    }
}
