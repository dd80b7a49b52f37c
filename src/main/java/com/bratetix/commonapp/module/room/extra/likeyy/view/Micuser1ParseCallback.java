package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser1ParseCallback implements ParseCompletion {

    public Micuser1ParseCallback(AudioAUserView p0) {
    }
}
