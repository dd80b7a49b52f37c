package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class User1SvgaCallback implements ParseCompletion {

    public User1SvgaCallback(ShouHuModeView p0) {
    }
}
