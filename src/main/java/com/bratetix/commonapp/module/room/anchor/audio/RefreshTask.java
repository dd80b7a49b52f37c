/*
 * Runnable that calls showHongBaoResultDialog on the activity when run.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class RefreshTask implements Runnable {
    final AudioPushActivity activity;

    RefreshTask(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void run() {
        activity.showHongBaoResultDialog();
    }
}
