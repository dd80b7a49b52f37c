package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on micuser4Svga of the seat view, clearing it after.
 */
class Micuser4ParseCallback implements SVGAParser.ParseCompletion {
    final AudioAUserView userView;

    Micuser4ParseCallback(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.micuser4Svga.setVideoItem(videoItem);
        // It plays three loops and then clears the last frame so the emoji leaves the seat. A
        // parse error is ignored and leaves the view as it was.
        userView.micuser4Svga.setLoops(3);
        userView.micuser4Svga.setClearsAfterStop(true);
        userView.micuser4Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
