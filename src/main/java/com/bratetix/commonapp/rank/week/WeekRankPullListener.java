package com.bratetix.commonapp.rank.week;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class WeekRankPullListener extends PullLayout.PullListener {
    final WeekRankFragment fragment;

    WeekRankPullListener(WeekRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The layout passed in is not used; only the fragment is told to refresh.
     */
    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reload();
    }
}
