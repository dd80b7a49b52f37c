package com.bratetix.commonapp.widget.view.roomgame;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * A room game page that asks to be closed is handled like the panel's close button, not by
 * closing the room.
 */
class WebViewListenerImpl extends WebViewListener {
    final RoomWebRL roomWeb;

    WebViewListenerImpl(RoomWebRL roomWeb) {
        this.roomWeb = roomWeb;
    }

    @Override
    public boolean onPageClose() {
        if (roomWeb.listener != null) {
            roomWeb.listener.onCloseClick();
        }
        // Returns true even with no listener set, so the close request counts as handled either
        // way.
        return true;
    }
}
