/*
 * Load-more header adapter whose reset() forwards to loadMore() on the LittleVideoListFragment it
 * was built with.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

//加载更多
class PageLoadMore extends EmptyStateAdapter {
    final LittleVideoListFragment contentFragment;

    PageLoadMore(LittleVideoListFragment llvf) {
        this.contentFragment = llvf;
    }

    @Override
    public void reset() {
        contentFragment.loadMore();
    }
}
