package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class BossSvgaCallback implements ParseCompletion {

    public BossSvgaCallback(OrderUserView p0) {
    }
}
