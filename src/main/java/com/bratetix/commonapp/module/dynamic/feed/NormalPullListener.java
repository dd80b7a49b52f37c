package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of the feed, pull-up loads the next.
 */
class NormalPullListener extends PullLayout.PullListener {
    final NormalFragment owner;

    NormalPullListener(NormalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down starts again from startOffset; pull-up goes on from the items held.
        owner.loadDynamicList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
