package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Shows the anchor's own red pack grab with its share option.
 */
class HbQuestionTask implements Runnable {
    final FullScreenPushActivity activity;

    HbQuestionTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only opens the gift record dialog. No red pack data is passed in.
        activity.showGiftRecordDialog();
    }
}
