/*
 * Maps pull-down to the group fragment's refreshData and pull-up to its loadNextPage; all paging
 * state stays in the fragment.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import lib.pulllayout.PullLayout;

/**
 * 下拉从第一页重取，上拉取下一页
 */
class GroupPullListener extends PullLayout.PullListener {
    final DynamicTipGroupFragment fragment;

    GroupPullListener(DynamicTipGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.loadNextPage();
    }
}
