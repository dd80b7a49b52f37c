package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat6SvgaCallback implements ParseCompletion {

    public Seat6SvgaCallback(OrderUserView p0) {
    }
}
