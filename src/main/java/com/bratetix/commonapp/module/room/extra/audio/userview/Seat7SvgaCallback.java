package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat7SvgaCallback implements ParseCompletion {

    public Seat7SvgaCallback(OrderUserView p0) {
    }
}
