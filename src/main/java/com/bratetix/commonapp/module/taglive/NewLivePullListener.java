package com.bratetix.commonapp.module.taglive;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class NewLivePullListener extends PullLayout.PullListener {
    /**
     * Set once; every pull is passed on to this activity.
     */
    final NewLiveActvity owner;

    NewLivePullListener(NewLiveActvity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshLiveList();
    }
}
