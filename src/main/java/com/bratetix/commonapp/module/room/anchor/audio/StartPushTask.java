/*
 * Runnable that calls the activity's updateMsgHeight when run.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class StartPushTask implements Runnable {
    final AudioPushActivity activity;

    StartPushTask(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void run() {
        activity.updateMsgHeight();
    }
}
