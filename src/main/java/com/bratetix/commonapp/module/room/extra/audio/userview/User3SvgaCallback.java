package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class User3SvgaCallback implements ParseCompletion {

    public User3SvgaCallback(ShouHuModeView p0) {
    }
}
