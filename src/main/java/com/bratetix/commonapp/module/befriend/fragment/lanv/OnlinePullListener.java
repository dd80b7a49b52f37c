/*
 * Forwards the pull layout's gestures to the owning fragment: pull-down refresh calls refreshData,
 * pull-up load-more calls loadNextPage; the listener holds nothing but its owner.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class OnlinePullListener extends PullLayout.PullListener {
    final OnlineListFragment owner;

    OnlinePullListener(OnlineListFragment owner) {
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
