package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class ZhuChiSvgaCallback implements ParseCompletion {

    public ZhuChiSvgaCallback(ShouHuModeView p0) {
    }
}
