package com.bratetix.commonapp.module.shop.fragment.chengwei;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh restarts the title list; pulling the foot loads the next page.
 */
class ChengWeiPullListener extends PullLayout.PullListener {
    final ChengWeiListFragment fragment;

    ChengWeiPullListener(ChengWeiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // Refresh starts over from the first page.
        fragment.refresh();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // reloadPage is what fetches the next page when the foot is pulled.
        fragment.reloadPage();
    }
}
