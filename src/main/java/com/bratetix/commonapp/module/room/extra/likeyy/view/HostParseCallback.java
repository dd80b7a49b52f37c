package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser.ParseCompletion;

public class HostParseCallback implements ParseCompletion {

    public HostParseCallback(AudioAUserView p0) {
    }
}
