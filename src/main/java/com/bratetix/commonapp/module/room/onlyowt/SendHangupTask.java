package com.bratetix.commonapp.module.room.onlyowt;

/**
 * Despite its name, this retries sendHangupSignal. It is posted by sendConnectSignal while the
 * chat sender is not ready, so the connect invite itself is not retried.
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
