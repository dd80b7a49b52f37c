package com.bratetix.commonapp.module.oto.otonew;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next one.
 */
class OtoNewPullListener extends PullLayout.PullListener {
    final OtoNewFragment owner;

    OtoNewPullListener(OtoNewFragment owner) {
        this.owner = owner;
    }

    /**
     * The listener keeps no state; paging is entirely up to the owner's refreshList and loadMore.
     */
    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
