/*
 * Runnable wrapper that calls startStream on the push activity each time it runs.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushTaskRunner implements Runnable {
    final AudioPushActivity activity;

    AudioPushTaskRunner(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startStream();
    }
}
