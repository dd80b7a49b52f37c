package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class GuiZuPullListener extends PullLayout.PullListener {
    /**
     * Every pull is passed straight to the fragment; this class keeps no state of its own.
     */
    final GuiZuRecommendFragment owner;

    GuiZuPullListener(GuiZuRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshData();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadFromStart();
    }
}
