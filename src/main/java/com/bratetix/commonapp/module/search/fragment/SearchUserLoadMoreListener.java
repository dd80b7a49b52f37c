/*
 * Routes the empty-state adapter's reset() callback to SearchUserListFragment.loadMore(), which
 * does nothing until the fragment has run a search.
 */
package com.bratetix.commonapp.module.search.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SearchUserLoadMoreListener extends EmptyStateAdapter {
    final SearchUserListFragment fragment;

    SearchUserLoadMoreListener(SearchUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
