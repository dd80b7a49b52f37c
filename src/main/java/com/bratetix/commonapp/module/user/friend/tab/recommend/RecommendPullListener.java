/*
 * Routes only the pull-down gesture to the fragment's refresh. The fragment turns pull-up off, so
 * no load-more handler is needed.
 */
package com.bratetix.commonapp.module.user.friend.tab.recommend;

import lib.pulllayout.PullLayout;

/**
 * Pull-down asks for the recommendations again.
 */
class RecommendPullListener extends PullLayout.PullListener {
    final RecommendListFragment owner;

    RecommendPullListener(RecommendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }
}
