package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaParseCallback implements ParseCompletion {

    public SvgaParseCallback(ShouHuLuxView p0) {
    }

    @Override
    public void onComplete(SVGAVideoEntity p0) {
    }

    @Override
    public void onError() {
    }
}
