package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on seat8Svga of the seat view, clearing it after.
 */
class Seat8SvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    Seat8SvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.seat8Svga.setVideoItem(videoItem);
        userView.seat8Svga.setLoops(3);
        userView.seat8Svga.setClearsAfterStop(true);
        userView.seat8Svga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
