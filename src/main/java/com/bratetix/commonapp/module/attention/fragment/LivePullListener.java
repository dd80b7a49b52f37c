/*
 * Forwards the pull layout's gestures to the owning live fragment: pull-down refresh calls
 * reloadLive, pull-up load-more calls refreshLive, and nothing else is kept here.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class LivePullListener extends PullLayout.PullListener {
    final AttentionLiveFragment owner;

    LivePullListener(AttentionLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadLive();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshLive();
    }
}
