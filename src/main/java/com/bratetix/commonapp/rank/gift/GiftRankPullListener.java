package com.bratetix.commonapp.rank.gift;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class GiftRankPullListener extends PullLayout.PullListener {
    final GiftRankFragment fragment;

    GiftRankPullListener(GiftRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The layout passed in is not used; only the fragment is told to refresh.
     */
    @Override
    public void onRefresh(PullLayout layout) {
        fragment.resetAndReload();
    }
}
