/*
 * Load-more header adapter given to the video list manager; reset() makes the owning
 * DynamicVideoFragment compute the next offset and request that page.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

//加载更多
class VideoLoadMore extends EmptyStateAdapter {
    final DynamicVideoFragment videoFragment;

    VideoLoadMore(DynamicVideoFragment dynamicVideoFragment) {
        this.videoFragment = dynamicVideoFragment;
    }

    @Override
    public void reset() {
        videoFragment.loadMore();
    }
}
