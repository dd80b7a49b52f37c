package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of DynamicListFragment, pull-up loads the next.
 */
class DynamicListPullListener extends PullLayout.PullListener {
    final DynamicListFragment owner;

    DynamicListPullListener(DynamicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Both calls go straight to the fragment; this listener keeps no page state.
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
