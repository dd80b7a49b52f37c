package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on micuser2Svga of the seat view, clearing it after.
 */
class Micuser2ParseCallback implements SVGAParser.ParseCompletion {
    final AudioAUserView userView;

    Micuser2ParseCallback(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.micuser2Svga.setVideoItem(videoItem);
        // It plays three loops and then clears the last frame so the emoji leaves the seat. A
        // parse error is ignored and leaves the view as it was.
        userView.micuser2Svga.setLoops(3);
        userView.micuser2Svga.setClearsAfterStop(true);
        userView.micuser2Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
