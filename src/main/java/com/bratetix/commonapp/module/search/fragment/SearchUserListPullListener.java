/*
 * Maps the pull layout's two gestures onto the fragment: pull-down calls refresh and pull-up calls
 * loadMore.
 */
package com.bratetix.commonapp.module.search.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SearchUserListPullListener extends PullLayout.PullListener {
    /**
     * Only refresh and loadMore are called, and the pull layout argument is ignored.
     */
    final SearchUserListFragment owner;

    SearchUserListPullListener(SearchUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
