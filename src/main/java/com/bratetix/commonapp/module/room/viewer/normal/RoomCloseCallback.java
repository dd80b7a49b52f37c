/*
 * Finishes the activity when the room-closed cover is closed; nothing is sent to the server.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.RoomCloseView;

/**
 * Closing the room-closed cover leaves the room.
 */
class RoomCloseCallback extends RoomCloseView.Listener {
    final FullScreenPullActivity activity;

    RoomCloseCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Finishing is the only effect of closing the cover.
        activity.finish();
    }
}
