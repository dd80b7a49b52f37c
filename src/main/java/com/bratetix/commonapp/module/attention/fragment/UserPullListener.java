/*
 * Forwards the pull layout's gestures to the owning user fragment: pull-down refresh calls
 * refreshData, pull-up load-more calls loadMoreUsers; the listener keeps nothing but its owner.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class UserPullListener extends PullLayout.PullListener {
    final AttentionUserFragment owner;

    UserPullListener(AttentionUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshData();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMoreUsers();
    }
}
