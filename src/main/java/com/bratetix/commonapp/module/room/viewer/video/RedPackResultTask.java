package com.bratetix.commonapp.module.room.viewer.video;

/**
 * Shows the viewer's own red pack grab with its share option.
 */
class RedPackResultTask implements Runnable {
    final VideoRoomActivity activity;

    RedPackResultTask(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds only the activity; the dialog takes what it shows from there.
        activity.showGiftDialog();
    }
}
