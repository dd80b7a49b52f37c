/*
 * Maps the pull layout's gestures onto its activity: a pull-down calls refreshData and a pull-up
 * calls loadMore, with no state of its own.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class FavVideoListPullListener extends PullLayout.PullListener {
    final FavVideoListActivity owner;

    FavVideoListPullListener(FavVideoListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshData();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
