/*
 * Forwards the pull layout's gestures to the recent-visitor fragment: pull-down refresh calls
 * restartLoad, and pull-up load-more calls refreshUserCount; the listener keeps nothing but its
 * owner.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class RecentVisitorPullListener extends PullLayout.PullListener {
    final RecentVisitorFragment owner;

    RecentVisitorPullListener(RecentVisitorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.restartLoad();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshUserCount();
    }
}
