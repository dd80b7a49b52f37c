package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

/**
 * Load-more continues from the items held, and refresh reloads from the first page.
 */
class SysListSinglePullListener extends PullLayout.PullListener {

    final SysListSingleActivity activity;

    SysListSinglePullListener(SysListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.refresh();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // A pull-down refresh reloads from the first page.
        activity.reloadData();
    }
}
