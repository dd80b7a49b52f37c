package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.rtcowt.OWTPublishListener;

public class StreamPublishListener extends OWTPublishListener {

    public StreamPublishListener(StartStreamTask p0) {
    }
}
