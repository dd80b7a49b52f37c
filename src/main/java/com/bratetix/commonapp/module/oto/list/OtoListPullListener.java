package com.bratetix.commonapp.module.oto.list;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next one.
 */
class OtoListPullListener extends PullLayout.PullListener {
    final OtoListMainActivity owner;

    OtoListPullListener(OtoListMainActivity owner) {
        this.owner = owner;
    }

    /**
     * The listener keeps no state; paging is entirely up to the owner's resetAndRequest and
     * loadMore.
     */
    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.resetAndRequest();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
