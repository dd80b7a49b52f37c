/*
 * Forwards pull-down to the favorites fragment's reload and pull-up to its loadMore; paging state
 * lives in the fragment.
 */
package com.bratetix.commonapp.module.message.favorite;

import lib.pulllayout.PullLayout;

/**
 * 下拉从第一页重取，上拉取下一页
 */
class FavPullListener extends PullLayout.PullListener {
    final FavListFragment fragment;

    FavPullListener(FavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reload();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.loadMore();
    }
}
