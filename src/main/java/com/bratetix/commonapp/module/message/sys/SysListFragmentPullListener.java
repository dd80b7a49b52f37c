/*
 * Maps pull-down to markReadAndReload and pull-up to the fragment's refresh, so messages are
 * marked read only on pull-down.
 */
package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

/**
 * 下拉标为已读并从第一页重取，上拉取下一页
 */
class SysListFragmentPullListener extends PullLayout.PullListener {
    final SysListFragment fragment;

    SysListFragmentPullListener(SysListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.markReadAndReload();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.refresh();
    }
}
