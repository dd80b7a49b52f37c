package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on user3Svga of the seat view, clearing it after.
 */
class User3SvgaCallback implements SVGAParser.ParseCompletion {
    final ShouHuModeView userView;

    User3SvgaCallback(ShouHuModeView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.user3Svga.setVideoItem(videoItem);
        userView.user3Svga.setLoops(3);
        userView.user3Svga.setClearsAfterStop(true);
        userView.user3Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
