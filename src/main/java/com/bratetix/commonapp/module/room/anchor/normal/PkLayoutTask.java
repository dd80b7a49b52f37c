package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Places the panels around the PK view once it is laid out.
 */
class PkLayoutTask implements Runnable {
    final FullScreenPushActivity activity;

    PkLayoutTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the same offset pass as the marry and reconnect tasks.
        activity.updateBottomOffsets();
    }
}
