package com.bratetix.commonapp.gameshow;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class GameShowPullListener extends PullLayout.PullListener {
    final GameShowFragment owner;

    GameShowPullListener(GameShowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        // Pull-up goes to refreshPage and pull-down to reloadAll; swapping the two calls swaps the
        // gestures.
        owner.refreshPage();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadAll();
    }
}
