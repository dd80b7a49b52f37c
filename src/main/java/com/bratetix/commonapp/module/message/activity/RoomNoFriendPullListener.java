/*
 * Connects the stranger list's pull-down to RoomNoFriendMessageActivity.loadMessages; only
 * onRefresh is overridden.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

/**
 * 下拉刷新会话
 */
class RoomNoFriendPullListener extends PullLayout.PullListener {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendPullListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.loadMessages();
    }
}
