/*
 * Holds no state. Pull-down calls resetFocusOffset and pull-up calls refreshFocusList on
 * RoomMessageActivity, which owns the focus list and its paging.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

/**
 * 关注列表：下拉从第一页重取，上拉取下一页
 */
class RoomFocusPullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomFocusPullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.resetFocusOffset();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.refreshFocusList();
    }
}
