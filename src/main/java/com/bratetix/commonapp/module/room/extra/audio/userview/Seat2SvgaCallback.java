package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat2SvgaCallback implements ParseCompletion {

    public Seat2SvgaCallback(OrderUserView p0) {
    }
}
