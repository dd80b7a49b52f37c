// Stand-in for the KSY streamer's com.ksyun.media.streamer.filter.audio.AudioFilterMgt: not the real library.
package com.ksyun.media.streamer.filter.audio;

import java.util.List;

public class AudioFilterMgt {
    private List<?> filters;

    public void setFilter(List<?> filters) {
        this.filters = filters;
    }

}
