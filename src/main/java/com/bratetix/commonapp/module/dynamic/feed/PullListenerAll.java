package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of AllDynamicFragment, pull-up loads the next.
 */
class PullListenerAll extends PullLayout.PullListener {
    final AllDynamicFragment owner;

    PullListenerAll(AllDynamicFragment owner) {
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
