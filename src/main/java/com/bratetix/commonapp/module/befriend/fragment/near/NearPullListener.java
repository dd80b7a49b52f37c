/*
 * Forwards the pull layout's gestures to the near-list fragment: pull-down refresh calls
 * refreshData, pull-up load-more calls loadNextPage, keeping nothing else.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class NearPullListener extends PullLayout.PullListener {
    final NearListFragment owner;

    NearPullListener(NearListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshData();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }
}
