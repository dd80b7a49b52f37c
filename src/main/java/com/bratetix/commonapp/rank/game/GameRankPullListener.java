package com.bratetix.commonapp.rank.game;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh on the rank list reloads it from the first page.
 */
class GameRankPullListener extends PullLayout.PullListener {
    final GameRankFragment fragment;

    GameRankPullListener(GameRankFragment fragment) {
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
