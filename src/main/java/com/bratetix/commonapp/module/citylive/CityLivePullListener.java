package com.bratetix.commonapp.module.citylive;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class CityLivePullListener extends PullLayout.PullListener {
    final CityLiveActivity owner;

    CityLivePullListener(CityLiveActivity owner) {
        this.owner = owner;
    }

    /**
     * Both callbacks go straight to the activity, which owns the paging state.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshLiveList();
    }
}
