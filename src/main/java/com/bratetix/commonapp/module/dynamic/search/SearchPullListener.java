/*
 * Maps pull-down on DynamicSearchActivity to refresh and pull-up to loadMore; it holds no state
 * besides the owning activity.
 */
package com.bratetix.commonapp.module.dynamic.search;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SearchPullListener extends PullLayout.PullListener {
    final DynamicSearchActivity owner;

    SearchPullListener(DynamicSearchActivity owner) {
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
