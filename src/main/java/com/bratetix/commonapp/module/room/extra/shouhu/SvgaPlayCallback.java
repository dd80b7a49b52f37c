/*
 * Moves the guard view on to its next entry when an animation finishes, and the other callbacks do
 * nothing.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGACallback;

/**
 * When one guard animation ends, the next queued one plays.
 */
public class SvgaPlayCallback implements SVGACallback {
    private final ShouHuLuxView view;

    public SvgaPlayCallback(ShouHuLuxView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        // post runs playNext later on the view's thread, after this callback has returned, not
        // inside it.
        view.post(view::playNext);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
