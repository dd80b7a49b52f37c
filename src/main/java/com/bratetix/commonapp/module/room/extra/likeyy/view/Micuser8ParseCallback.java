package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on micuser8Svga of the seat view, clearing it after.
 */
class Micuser8ParseCallback implements SVGAParser.ParseCompletion {
    /**
     * The seat view this callback plays on.
     */
    final AudioAUserView userView;

    Micuser8ParseCallback(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.micuser8Svga.setVideoItem(videoItem);
        // Three loops play the emoji three times; clearing after stop leaves no last frame on the
        // seat.
        userView.micuser8Svga.setLoops(3);
        userView.micuser8Svga.setClearsAfterStop(true);
        userView.micuser8Svga.startAnimation();
    }

    /**
     * A parse failure plays nothing and changes nothing on the seat.
     */
    @Override
    public void onError() {
    }
}
