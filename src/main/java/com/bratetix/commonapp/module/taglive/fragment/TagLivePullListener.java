package com.bratetix.commonapp.module.taglive.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class TagLivePullListener extends PullLayout.PullListener {
    /**
     * Set once; every pull is passed on to this fragment.
     */
    final TagLiveFragment owner;

    TagLivePullListener(TagLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }
}
