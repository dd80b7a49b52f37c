package com.bratetix.commonapp.module.room.extra.webgame;

/**
 * Hides the game overlay (run on the UI thread).
 */
public class DismissRunnable implements Runnable {
    private final ChouJiangGameWebRL view;

    public DismissRunnable(ChouJiangGameWebRL view) {
        this.view = view;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE: the overlay keeps its layout space.
        view.setVisibility(ChouJiangGameWebRL.INVISIBLE);
    }
}
