package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on user4Svga of the seat view, clearing it after.
 */
class User4SvgaCallback implements SVGAParser.ParseCompletion {
    final ShouHuModeView userView;

    User4SvgaCallback(ShouHuModeView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.user4Svga.setVideoItem(videoItem);
        userView.user4Svga.setLoops(3);
        userView.user4Svga.setClearsAfterStop(true);
        userView.user4Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
