package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

/**
 * Load-more continues from the items held, and refresh restarts from the first page.
 */
class SysListMainPullListener extends PullLayout.PullListener {

    final SysListMainActivity activity;

    SysListMainPullListener(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.refresh();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // A pull-down refresh restarts paging at the first page.
        activity.resetOffset();
    }
}
