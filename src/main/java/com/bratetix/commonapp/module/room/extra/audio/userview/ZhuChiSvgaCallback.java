package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a parsed emoji animation three times on zhuChiSvga of the seat view, clearing it after.
 */
class ZhuChiSvgaCallback implements SVGAParser.ParseCompletion {
    final ShouHuModeView userView;

    ZhuChiSvgaCallback(ShouHuModeView userView) {
        this.userView = userView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        userView.zhuChiSvga.setVideoItem(videoItem);
        userView.zhuChiSvga.setLoops(3);
        userView.zhuChiSvga.setClearsAfterStop(true);
        userView.zhuChiSvga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
