/*
 * Publishes the local stream through OWTHelper, reporting to a StreamPublishListener; acceptCall
 * runs it on the activity's single-thread executor.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.rtcowt.OWTHelper;

class StartStreamTask implements Runnable {
    final VoiceCallActivity activity;

    StartStreamTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().publish(new StreamPublishListener(this));
    }
}
