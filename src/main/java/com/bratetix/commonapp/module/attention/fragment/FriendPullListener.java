/*
 * Forwards the pull layout's gestures to the owning friend fragment: pull-down refresh calls
 * reloadUsers, pull-up load-more calls refreshUsers; the listener holds nothing but its owner.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class FriendPullListener extends PullLayout.PullListener {
    final AttentionFriendFragment owner;

    FriendPullListener(AttentionFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadUsers();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshUsers();
    }
}
