package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Seat8SvgaCallback implements ParseCompletion {

    public Seat8SvgaCallback(OrderUserView p0) {
    }
}
