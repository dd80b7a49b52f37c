package com.bratetix.commonapp.module.user.friend.fragment.fav;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class FavPullListener extends PullLayout.PullListener {
    final FavFragment owner;

    FavPullListener(FavFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }

    /**
     * Pull-up asks for the next page; the fragment works out which page comes next.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
