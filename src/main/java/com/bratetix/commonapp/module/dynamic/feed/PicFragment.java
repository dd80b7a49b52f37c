package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.dynamic.DynamicListLoader;

/**
 * The newest picture posts, filtered by the chosen tag.
 */
public class PicFragment extends NormalFragment {

    @Override
    protected int getQueryMode() {
        // Must differ from NormalFragment's 0, or each feed would take the other's results and
        // tags.
        return 1;
    }

    @Override
    protected void requestPage(DynamicListLoader loader, int offset, int pageSize, String tagid) {
        loader.loadPicList(offset, pageSize, tagid);
    }
}
