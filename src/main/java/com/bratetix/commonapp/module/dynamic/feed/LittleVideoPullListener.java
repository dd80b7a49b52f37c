package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of LittleVideoListFragment, pull-up loads the next.
 */
class LittleVideoPullListener extends PullLayout.PullListener {
    final LittleVideoListFragment owner;

    LittleVideoPullListener(LittleVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down maps to refreshList and pull-up to loadMore; the PullLayout argument is not
        // used.
        owner.refreshList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
