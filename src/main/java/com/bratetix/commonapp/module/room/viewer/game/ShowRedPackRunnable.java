package com.bratetix.commonapp.module.room.viewer.game;

/**
 * Shows the viewer's own red pack grab with its share option.
 */
class ShowRedPackRunnable implements Runnable {
    /**
     * Holds only the activity; whatever the dialog shows is read from there.
     */
    final GameRoomActivity activity;

    ShowRedPackRunnable(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRedPackDialog();
    }
}
