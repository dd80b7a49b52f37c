/*
 * Connects PullLayout callbacks for the friend list to RoomMessageActivity: refresh goes to
 * resetFriendOffset, and load-more goes to refreshFriendList.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

/**
 * 好友列表：下拉从第一页重取，上拉取下一页
 */
class RoomFriendPullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomFriendPullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.resetFriendOffset();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.refreshFriendList();
    }
}
