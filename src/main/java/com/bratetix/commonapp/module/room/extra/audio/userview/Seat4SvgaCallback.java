package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on seat4Svga of the seat view, clearing it after.
 */
class Seat4SvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    Seat4SvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.seat4Svga.setVideoItem(videoItem);
        userView.seat4Svga.setLoops(3);
        userView.seat4Svga.setClearsAfterStop(true);
        userView.seat4Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
