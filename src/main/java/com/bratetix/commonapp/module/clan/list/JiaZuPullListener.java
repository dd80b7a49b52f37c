package com.bratetix.commonapp.module.clan.list;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class JiaZuPullListener extends PullLayout.PullListener {
    final JiaZuListActivity owner;

    JiaZuPullListener(JiaZuListActivity owner) {
        this.owner = owner;
    }

    /**
     * Both callbacks go straight to the activity, which owns the paging state.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.onLoadMore();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reload();
    }
}
