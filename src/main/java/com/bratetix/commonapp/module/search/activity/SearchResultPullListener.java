/*
 * Maps the pull layout's gestures to SearchResultActivity paging. Load-more fetches the page after
 * the users already held, and refresh restarts from page 0.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class SearchResultPullListener extends PullLayout.PullListener {
    final SearchResultActivity activity;

    SearchResultPullListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.reloadFirstPage();
    }
}
