package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat4SvgaCallback implements ParseCompletion {

    public Seat4SvgaCallback(OrderUserView p0) {
    }
}
