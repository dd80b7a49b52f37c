package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

/**
 * Tapping the scrolling notice opens the room menu.
 */
class MarqueeClickCallback implements View.OnClickListener {
    final FullScreenPullActivity activity;

    MarqueeClickCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any tap on the notice opens the room menu; the view itself is ignored.
        activity.showRoomDialog();
    }
}
