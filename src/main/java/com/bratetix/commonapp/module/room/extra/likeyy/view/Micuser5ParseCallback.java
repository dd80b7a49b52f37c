package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser5ParseCallback implements ParseCompletion {

    public Micuser5ParseCallback(AudioAUserView p0) {
    }
}
