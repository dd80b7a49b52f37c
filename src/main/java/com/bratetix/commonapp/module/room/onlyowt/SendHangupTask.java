package com.bratetix.commonapp.module.room.onlyowt;

/**
 * Sends the hangup signal again once the chat sender is ready.
 */
class SendHangupTask implements Runnable {

    final VoiceCallActivity activity;

    SendHangupTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendHangupSignal();
    }
}
