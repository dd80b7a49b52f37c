package com.bratetix.commonapp.module.user.friend.fragment.fan;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class FanPullListener extends PullLayout.PullListener {
    final FanFragment owner;

    FanPullListener(FanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }

    /**
     * Pull-up asks for the next page; the fragment decides which page that is.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
