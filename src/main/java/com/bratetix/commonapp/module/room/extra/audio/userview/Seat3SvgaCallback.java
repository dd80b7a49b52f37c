package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on seat3Svga of the seat view, clearing it after.
 */
class Seat3SvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    Seat3SvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.seat3Svga.setVideoItem(videoItem);
        userView.seat3Svga.setLoops(3);
        userView.seat3Svga.setClearsAfterStop(true);
        userView.seat3Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
