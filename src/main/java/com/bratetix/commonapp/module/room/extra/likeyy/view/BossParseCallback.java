package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on bossSvga of the seat view, clearing it after.
 */
class BossParseCallback implements SVGAParser.ParseCompletion {
    final AudioAUserView userView;

    BossParseCallback(AudioAUserView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.bossSvga.setVideoItem(videoItem);
        // It plays three loops and then clears the last frame so the emoji leaves the seat. A
        // parse error is ignored and leaves the view as it was.
        userView.bossSvga.setLoops(3);
        userView.bossSvga.setClearsAfterStop(true);
        userView.bossSvga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
