package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

public class CloudSpanSizeLookup extends SpanSizeLookup {

    public CloudSpanSizeLookup(CloudListViewManager p0) {
    }
}
