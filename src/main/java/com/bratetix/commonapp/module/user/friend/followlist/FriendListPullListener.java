/*
 * Passes a pull-down on the list's pull layout to the owning fragment's refresh. No pull-up
 * handler is overridden.
 */
package com.bratetix.commonapp.module.user.friend.followlist;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the page.
 */
class FriendListPullListener extends PullLayout.PullListener {
    final FriendListFragment owner;

    FriendListPullListener(FriendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refresh();
    }
}
