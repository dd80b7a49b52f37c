/*
 * Passes pull-to-refresh and load-more gestures from the PullLayout on to the activity; the layout
 * argument is ignored.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import lib.pulllayout.PullLayout;

/**
 * 喇叭列表的下拉、上拉
 */
class LaBaPullListener extends PullLayout.PullListener {
    final LaBaMsgListActivity activity;

    LaBaPullListener(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.onPullRefresh();
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.onPullLoadMore();
    }
}
