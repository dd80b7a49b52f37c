package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of DynamicWithLocationFragment, pull-up loads the next.
 */
class LocationPullListener extends PullLayout.PullListener {
    final DynamicWithLocationFragment owner;

    LocationPullListener(DynamicWithLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down calls reloadFirstPage and pull-up calls refreshList; the PullLayout argument
        // is not used.
        owner.reloadFirstPage();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshList();
    }
}
