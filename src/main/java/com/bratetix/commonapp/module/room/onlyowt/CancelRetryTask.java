package com.bratetix.commonapp.module.room.onlyowt;

/**
 * Sends the cancel signal again once the chat sender is ready.
 */
class CancelRetryTask implements Runnable {
    final VoiceCallActivity owner;

    CancelRetryTask(VoiceCallActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run sends once; the task does not schedule itself again.
        owner.sendCancelSignal();
    }
}
