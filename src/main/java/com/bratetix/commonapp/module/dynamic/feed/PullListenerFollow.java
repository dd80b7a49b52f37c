package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of FollowDynamicFragment, pull-up loads the next.
 */
class PullListenerFollow extends PullLayout.PullListener {
    final FollowDynamicFragment owner;

    PullListenerFollow(FollowDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Pull-down maps to refreshAll and pull-up to updateOffset; the PullLayout argument is not
        // used.
        owner.refreshAll();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.updateOffset();
    }
}
