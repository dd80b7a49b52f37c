package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.network.NetworkTipDialog;

/**
 * The mobile-data tip of a room: going on is remembered so the tip rests for a while, leaving
 * closes the room.
 */
class NetworkTipListener implements NetworkTipDialog.Listener {
    final RoomActivity activity;

    NetworkTipListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
        // Records when going on was chosen, and the cache rests the tip from that time.
        UserCache.getInstance().getCache().notify4GTipTime();
    }

    @Override
    public void onExit() {
        // Leaving only closes the room screen.
        activity.finish();
    }
}
