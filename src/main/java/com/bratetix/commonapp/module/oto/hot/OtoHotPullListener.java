package com.bratetix.commonapp.module.oto.hot;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next one.
 */
class OtoHotPullListener extends PullLayout.PullListener {
    final OtoHotFragment owner;

    OtoHotPullListener(OtoHotFragment owner) {
        this.owner = owner;
    }

    /**
     * The listener keeps no state; paging is entirely up to the owner's refresh and loadData.
     */
    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadData();
    }
}
