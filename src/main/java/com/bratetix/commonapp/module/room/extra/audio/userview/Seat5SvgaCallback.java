package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat5SvgaCallback implements ParseCompletion {

    public Seat5SvgaCallback(OrderUserView p0) {
    }
}
