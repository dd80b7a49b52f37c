package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on bossSvga of the seat view, clearing it after.
 */
class BossSvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    BossSvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.bossSvga.setVideoItem(videoItem);
        userView.bossSvga.setLoops(3);
        userView.bossSvga.setClearsAfterStop(true);
        userView.bossSvga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
