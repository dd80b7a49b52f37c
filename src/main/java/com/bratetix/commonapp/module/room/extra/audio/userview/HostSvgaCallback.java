package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on hostSvga of the seat view, clearing it after.
 */
class HostSvgaCallback implements SVGAParser.ParseCompletion {
    final OrderUserView userView;

    HostSvgaCallback(OrderUserView userView) {
        this.userView = userView;
    }

    /**
     * The item, loop count and clearing are all set before startAnimation, so the run starts with
     * them in force.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.hostSvga.setVideoItem(videoItem);
        userView.hostSvga.setLoops(3);
        userView.hostSvga.setClearsAfterStop(true);
        userView.hostSvga.startAnimation();
    }

    /**
     * A failed parse is ignored and nothing plays.
     */
    @Override
    public void onError() {
    }
}
