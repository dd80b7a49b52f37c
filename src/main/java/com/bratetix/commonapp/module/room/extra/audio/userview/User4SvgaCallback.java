package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class User4SvgaCallback implements ParseCompletion {

    public User4SvgaCallback(ShouHuModeView p0) {
    }
}
