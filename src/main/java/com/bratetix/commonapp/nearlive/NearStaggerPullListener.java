package com.bratetix.commonapp.nearlive;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class NearStaggerPullListener extends PullLayout.PullListener {
    final NearStaggerFragment owner;

    NearStaggerPullListener(NearStaggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.reloadFromAdapter();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Refresh goes through reloadList here, not reload as in the other near lists.
        owner.reloadList();
    }
}
