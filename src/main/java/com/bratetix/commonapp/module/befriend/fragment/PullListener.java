package com.bratetix.commonapp.module.befriend.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class PullListener extends PullLayout.PullListener {
    final BefriendFragment owner;

    PullListener(BefriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Tag changes also call resetList, so a pull-down and a new tag restart the list in the
        // same way.
        owner.resetList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
