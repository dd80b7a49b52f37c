package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on user2Svga of the seat view, clearing it after.
 */
class User2SvgaCallback implements SVGAParser.ParseCompletion {
    final ShouHuModeView userView;

    User2SvgaCallback(ShouHuModeView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.user2Svga.setVideoItem(videoItem);
        userView.user2Svga.setLoops(3);
        userView.user2Svga.setClearsAfterStop(true);
        userView.user2Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
