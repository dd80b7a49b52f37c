package com.bratetix.commonapp.rank.zhubo;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class ZhuBoRankPullListener extends PullLayout.PullListener {
    final ZhuBoRankFragment fragment;

    ZhuBoRankPullListener(ZhuBoRankFragment fragment) {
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
