package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

/**
 * Pulling the online list down reloads it from the first page; pulling it up loads the next page.
 */
class UserPullListener extends PullLayout.PullListener {
    /**
     * The list view whose online paging this listener drives; a pull down always restarts at the
     * first page.
     */
    final MixUserListView owner;

    UserPullListener(MixUserListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        owner.refreshOnlineFirstPage();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        owner.loadMoreOnline();
    }
}
