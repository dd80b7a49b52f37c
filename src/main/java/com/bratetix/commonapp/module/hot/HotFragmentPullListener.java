/*
 * Forwards a load-more pull to HotFragment.loadMoreLives and a refresh pull to
 * HotFragment.refreshAll; it keeps no state apart from the fragment.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * 下拉刷新/上拉加载更多监听。
 */
class HotFragmentPullListener extends PullLayout.PullListener {
    final HotFragment fragment;

    HotFragmentPullListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullLoadMore(PullLayout pullToRefreshLayout) {
        fragment.loadMoreLives();
    }

    @Override
    public void onPullRefresh(PullLayout pullToRefreshLayout) {
        fragment.refreshAll();
    }
}
