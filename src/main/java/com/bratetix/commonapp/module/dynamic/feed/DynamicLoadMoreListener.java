/*
 * Adapter callback that turns EmptyStateAdapter.reset into DynamicFragment.loadMore, which
 * requests the next page of the follow feed.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class DynamicLoadMoreListener extends EmptyStateAdapter {
    final DynamicFragment fragment;

    DynamicLoadMoreListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
