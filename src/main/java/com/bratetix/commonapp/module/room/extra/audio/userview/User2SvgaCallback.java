package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class User2SvgaCallback implements ParseCompletion {

    public User2SvgaCallback(ShouHuModeView p0) {
    }
}
