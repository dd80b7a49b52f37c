package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Places the panels around the marry panel once it is laid out.
 */
class MarryLayoutTask implements Runnable {
    final FullScreenPushActivity activity;

    MarryLayoutTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the same offset pass as the PK and reconnect tasks.
        activity.updateBottomOffsets();
    }
}
