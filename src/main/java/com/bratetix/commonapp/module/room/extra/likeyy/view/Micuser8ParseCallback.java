package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class Micuser8ParseCallback implements ParseCompletion {

    public Micuser8ParseCallback(AudioAUserView p0) {
    }

    @Override
    public void onComplete(SVGAVideoEntity p0) {
    }

    @Override
    public void onError() {
    }
}
