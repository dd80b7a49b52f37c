package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser8ParseCallback implements ParseCompletion {

    public Micuser8ParseCallback(AudioAUserView p0) {
    }
}
