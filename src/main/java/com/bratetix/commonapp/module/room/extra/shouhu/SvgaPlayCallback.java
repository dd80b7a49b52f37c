package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaPlayCallback implements SVGACallback {

    public SvgaPlayCallback(ShouHuLuxView p0) {
    }
}
