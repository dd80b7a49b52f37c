package com.bratetix.commonapp.module.room.viewer.game;

/**
 * Shows the room panels again once the layout settled.
 */
class PanelUpdateRunnable implements Runnable {
    final GameRoomActivity activity;

    PanelUpdateRunnable(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted rather than run at once, so the panels reappear only after layout.
        activity.showPanels();
    }
}
