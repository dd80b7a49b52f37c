/*
 * Routes pull gestures to HotOnlyFragment. A load-more pull continues from the current offset
 * through refreshData. A refresh pull runs reload, which requests tags and restarts the list,
 * either at once or once the tags arrive.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * 上拉加载更多/下拉刷新监听器。
 */
class HotOnlyPullListener extends PullLayout.PullListener {
    final HotOnlyFragment fragment;

    HotOnlyPullListener(HotOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullLoadMore(PullLayout pullToRefreshLayout) {
        fragment.refreshData();
    }

    @Override
    public void onPullRefresh(PullLayout pullToRefreshLayout) {
        fragment.reload();
    }
}
