package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser7ParseCallback implements ParseCompletion {

    public Micuser7ParseCallback(AudioAUserView p0) {
    }
}
