/*
 * Forwards a load-more pull to HotVoiceFragment.loadNextLivePage and a refresh pull to
 * HotVoiceFragment.refreshAll; it keeps no state apart from the fragment.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

/**
 * 列表加载更多和下拉刷新的监听器。
 */
class HotTagPullListener extends PullLayout.PullListener {
    final HotVoiceFragment fragment;

    HotTagPullListener(HotVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullLoadMore(PullLayout pullToRefreshLayout) {
        fragment.loadNextLivePage();
    }

    @Override
    public void onPullRefresh(PullLayout pullToRefreshLayout) {
        fragment.refreshAll();
    }
}
