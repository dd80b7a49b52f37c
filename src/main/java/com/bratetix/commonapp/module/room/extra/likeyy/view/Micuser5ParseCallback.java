package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class Micuser5ParseCallback implements ParseCompletion {

    public Micuser5ParseCallback(AudioAUserView p0) {
    }

    @Override
    public void onComplete(SVGAVideoEntity p0) {
    }

    @Override
    public void onError() {
    }
}
