/*
 * Bridges the list manager's reset callback to the little-video fragment, so each reset() asks it
 * for the next page.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class LittleVideoLoadMoreListener extends EmptyStateAdapter {
    final UserLittleVideoListFragment fragment;

    LittleVideoLoadMoreListener(UserLittleVideoListFragment fillCallback) {
        this.fragment = fillCallback;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
