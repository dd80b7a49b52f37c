// Stand-in for the KSY streamer's com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt: not the real library.
package com.ksyun.media.streamer.filter.imgtex;

import java.util.List;

public class ImgTexFilterMgt {
    private List<? extends ImgFilterBase> filters;

    public void setFilter(ImgFilterBase filter) {
        filters = filter == null ? null : java.util.Collections.singletonList(filter);
    }

    public void setFilter(List<? extends ImgFilterBase> filters) {
        this.filters = filters;
    }

}
