package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of DynamicListFragment2, pull-up loads the next.
 */
class PullListener extends PullLayout.PullListener {
    final DynamicListFragment2 owner;

    PullListener(DynamicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down maps to reloadList and pull-up to loadNextPage; the PullLayout argument is not
        // used.
        owner.reloadList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }
}
