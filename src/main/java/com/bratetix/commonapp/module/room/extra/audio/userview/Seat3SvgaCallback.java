package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat3SvgaCallback implements ParseCompletion {

    public Seat3SvgaCallback(OrderUserView p0) {
    }
}
