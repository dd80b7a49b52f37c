package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on seat2Svga of the seat view, clearing it after.
 */
class Seat2SvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    Seat2SvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.seat2Svga.setVideoItem(videoItem);
        userView.seat2Svga.setLoops(3);
        userView.seat2Svga.setClearsAfterStop(true);
        userView.seat2Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
