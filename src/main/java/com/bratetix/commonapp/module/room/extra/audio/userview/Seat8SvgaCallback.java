package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class Seat8SvgaCallback implements ParseCompletion {

    public Seat8SvgaCallback(OrderUserView p0) {
    }

    @Override
    public void onComplete(SVGAVideoEntity p0) {
    }

    @Override
    public void onError() {
    }
}
