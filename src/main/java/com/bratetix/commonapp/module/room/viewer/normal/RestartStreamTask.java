package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Starts the new link-mic stream once the old channel was left.
 */
class RestartStreamTask implements Runnable {
    final FullScreenPullActivity activity;

    RestartStreamTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // currentStreamId is read when this runs, so the id set last wins.
        activity.startPreviewStream(activity.currentStreamId);
    }
}
