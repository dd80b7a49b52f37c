package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class Micuser4ParseCallback implements ParseCompletion {

    public Micuser4ParseCallback(AudioAUserView p0) {
    }
}
