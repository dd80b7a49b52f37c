/*
 * Header adapter given to the list manager; its reset() makes its DynamicListFragment load the
 * next page.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class DynamicListLoadMore extends EmptyStateAdapter {
    final DynamicListFragment fragment;

    DynamicListLoadMore(DynamicListFragment df) {
        this.fragment = df;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
