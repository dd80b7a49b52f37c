package com.bratetix.commonapp.rank.tuhao;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class TuHaoPullListener extends PullLayout.PullListener {
    final TuHaoRankFragment fragment;

    TuHaoPullListener(TuHaoRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The layout passed in is not used; only the fragment is told to refresh.
     */
    @Override
    public void onRefresh(PullLayout layout) {
        fragment.resetAndLoad();
    }
}
