package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on micuser1Svga of the seat view, clearing it after.
 */
class Micuser1ParseCallback implements SVGAParser.ParseCompletion {
    final AudioAUserView userView;

    Micuser1ParseCallback(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.micuser1Svga.setVideoItem(videoItem);
        // It plays three loops and then clears the last frame so the emoji leaves the seat. A
        // parse error is ignored and leaves the view as it was.
        userView.micuser1Svga.setLoops(3);
        userView.micuser1Svga.setClearsAfterStop(true);
        userView.micuser1Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
