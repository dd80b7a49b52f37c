package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of DynamicVideoFragment, pull-up loads the next.
 */
class DynamicVideoPullListener extends PullLayout.PullListener {
    final DynamicVideoFragment owner;

    DynamicVideoPullListener(DynamicVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down maps to refresh and pull-up to loadMore; the PullLayout argument is not used.
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
