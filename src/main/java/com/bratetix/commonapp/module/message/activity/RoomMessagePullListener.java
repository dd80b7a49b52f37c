/*
 * Sends a pull-down on the conversation list to RoomMessageActivity.loadMessages; only onRefresh
 * is overridden.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

/**
 * 下拉刷新会话
 */
class RoomMessagePullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomMessagePullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.loadMessages();
    }
}
