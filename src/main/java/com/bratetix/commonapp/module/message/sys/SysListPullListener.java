/*
 * Maps pull-down to the activity's reloadData and pull-up to its refresh; the activity keeps all
 * paging state.
 */
package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

/**
 * 下拉从第一页重取，上拉取下一页
 */
class SysListPullListener extends PullLayout.PullListener {
    final SysListActivity activity;

    SysListPullListener(SysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.reloadData();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.refresh();
    }
}
