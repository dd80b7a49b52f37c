package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * Events of the game-select page: its close button leaves the start screen.
 */
class WebViewListenerImpl extends WebViewListener {
    final StartShowActivity activity;

    WebViewListenerImpl(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPageClose() {
        // Closing the page ends the whole start screen, not just the page.
        activity.finish();
        return true;
    }
}
