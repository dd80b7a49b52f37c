package com.bratetix.commonapp.module.room.extra.webgame;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * A game page that asks to be closed hides the overlay instead of closing the room.
 */
public class GameWebListener extends WebViewListener {
    /**
     * The overlay that hosts the page; each close request from the page reaches its closePage.
     */
    private final ChouJiangGameWebRL view;

    public GameWebListener(ChouJiangGameWebRL view) {
        this.view = view;
    }

    @Override
    public boolean onPageClose() {
        view.closePage();
        return true;
    }
}
