package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class HostSvgaCallback implements ParseCompletion {

    public HostSvgaCallback(OrderUserView p0) {
    }
}
