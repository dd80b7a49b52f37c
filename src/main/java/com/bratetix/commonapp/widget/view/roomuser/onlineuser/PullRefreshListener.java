package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import lib.pulllayout.PullLayout;

/**
 * Pulling the online list down reloads it from the first page; pulling it up loads more.
 */
class PullRefreshListener extends PullLayout.PullListener {
    /**
     * The list view this listener drives: resetAndLoad on a pull down, refreshData on a pull up.
     */
    final AudioRoomUserListRL owner;

    PullRefreshListener(AudioRoomUserListRL owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        owner.resetAndLoad();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.refreshData();
    }
}
