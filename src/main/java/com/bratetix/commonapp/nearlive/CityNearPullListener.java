package com.bratetix.commonapp.nearlive;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class CityNearPullListener extends PullLayout.PullListener {
    final CityNearFragment owner;

    CityNearPullListener(CityNearFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        // The layout argument is unused; both directions act on the owner only.
        owner.reloadFromAdapter();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reload();
    }
}
