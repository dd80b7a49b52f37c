package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser6ParseCallback implements ParseCompletion {

    public Micuser6ParseCallback(AudioAUserView p0) {
    }
}
