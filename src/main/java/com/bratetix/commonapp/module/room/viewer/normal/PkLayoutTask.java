package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Lays the room views out again after the PK view changed.
 */
class PkLayoutTask implements Runnable {
    final FullScreenPullActivity activity;

    PkLayoutTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs after the PK view changed so the other views fit around it.
        activity.refreshLayoutViews();
    }
}
