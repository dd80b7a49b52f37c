package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class SvgaParseCallback implements ParseCompletion {

    public SvgaParseCallback(ShouHuLuxView p0) {
    }
}
