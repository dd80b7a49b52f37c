/*
 * Forwards the pull layout's gestures to the online fragment: pull-down refresh calls restartLoad,
 * and pull-up load-more calls refreshUserCount; the listener holds nothing but its owner.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class OnlinePullListener extends PullLayout.PullListener {
    final OnlineListFragment owner;

    OnlinePullListener(OnlineListFragment owner) {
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
