package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class BossParseCallback implements ParseCompletion {

    public BossParseCallback(AudioAUserView p0) {
    }
}
