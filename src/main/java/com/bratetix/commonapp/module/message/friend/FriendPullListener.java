/*
 * Maps pull-down to the friend list fragment's reload and pull-up to its loadMore, holding no
 * paging state itself.
 */
package com.bratetix.commonapp.module.message.friend;

import lib.pulllayout.PullLayout;

/**
 * 下拉从第一页重取，上拉取下一页
 */
class FriendPullListener extends PullLayout.PullListener {
    final FriendListFragment fragment;

    FriendPullListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reload();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.loadMore();
    }
}
