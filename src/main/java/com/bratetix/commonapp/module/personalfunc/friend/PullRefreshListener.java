package com.bratetix.commonapp.module.personalfunc.friend;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the list from the first page; pulling the foot loads the next page.
 */
class PullRefreshListener extends PullLayout.PullListener {
    final FriendListSingleActivity activity;

    PullRefreshListener(FriendListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // Resetting first makes this reload start again from the first page rather than after the
        // last page loaded.
        activity.resetAndLoad();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // Pulling the foot does not reset, so the next page follows what is already listed.
        activity.reloadList();
    }
}
