package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser2ParseCallback implements ParseCompletion {

    public Micuser2ParseCallback(AudioAUserView p0) {
    }
}
