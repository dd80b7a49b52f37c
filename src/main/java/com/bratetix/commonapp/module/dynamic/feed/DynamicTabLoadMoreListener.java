/*
 * Adapter callback that forwards EmptyStateAdapter.reset to loadNextPage on the
 * DynamicListFragment2 it was built with.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class DynamicTabLoadMoreListener extends EmptyStateAdapter {
    final DynamicListFragment2 fragment;

    DynamicTabLoadMoreListener(DynamicListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadNextPage();
    }
}
