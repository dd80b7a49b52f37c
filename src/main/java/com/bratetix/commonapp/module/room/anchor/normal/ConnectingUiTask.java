package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * While the stream reconnects the cover stays over the picture.
 */
class ConnectingUiTask implements Runnable {
    final FullScreenPushActivity activity;

    ConnectingUiTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cover is shown first, then the bottom offsets are recomputed, on every run.
        activity.showCover();
        activity.updateBottomOffsets();
    }
}
