package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Fills the link-mic PK panel for the other room on the main thread.
 */
class LianMaiPkStateTask implements Runnable {
    final FullScreenPushActivity activity;
    /**
     * The other room's number is fixed when the task is built, so a later PK does not change this
     * run.
     */
    final String otherNumber;

    LianMaiPkStateTask(FullScreenPushActivity activity, String otherNumber) {
        this.activity = activity;
        this.otherNumber = otherNumber;
    }

    @Override
    public void run() {
        activity.refreshPkInfo(otherNumber);
    }
}
