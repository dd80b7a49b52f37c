/*
 * Pull listener for the hot-search activity: pulling the footer asks it to load the next page, and
 * pulling the header reloads from the first page.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class SearchUserPullListener extends PullLayout.PullListener {
    final SearchUserWithHotActivity activity;

    SearchUserPullListener(SearchUserWithHotActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullview) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullview) {
        activity.reloadFirstPage();
    }
}
