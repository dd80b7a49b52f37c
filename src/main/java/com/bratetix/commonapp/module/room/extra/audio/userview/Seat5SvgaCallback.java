package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on seat5Svga of the seat view, clearing it after.
 */
class Seat5SvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    Seat5SvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.seat5Svga.setVideoItem(videoItem);
        userView.seat5Svga.setLoops(3);
        userView.seat5Svga.setClearsAfterStop(true);
        userView.seat5Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
