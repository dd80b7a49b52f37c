package com.bratetix.commonapp.module.userlist.black;

import lib.pulllayout.PullLayout;

/**
 * Pull-up loads the next page, pull-down reloads from the first page.
 */
class BlackListPullListener extends PullLayout.PullListener {
    final BlackListActivity activity;

    BlackListPullListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        // Keeps the loaded rows and asks for the next page.
        activity.loadMore();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        // Starts again from the first page.
        activity.refresh();
    }
}
