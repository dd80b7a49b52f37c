package com.bratetix.commonapp.widget.view.roomguizu;

import lib.pulllayout.PullLayout;

/**
 * Pulling the online list down reloads it; pulling it up loads the next page.
 */
class GuiZuPullListener extends PullLayout.PullListener {
    final GuiZuListView owner;

    GuiZuPullListener(GuiZuListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // A pull down starts the list over; a pull up appends, so each has its own method.
        owner.refreshOnlineUsers();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.loadMoreOnlineUsers();
    }
}
