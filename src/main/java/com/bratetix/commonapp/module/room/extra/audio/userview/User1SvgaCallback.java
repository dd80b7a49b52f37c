package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class User1SvgaCallback implements ParseCompletion {

    public User1SvgaCallback(ShouHuModeView p0) {
    }

    @Override
    public void onComplete(SVGAVideoEntity p0) {
    }

    @Override
    public void onError() {
    }
}
