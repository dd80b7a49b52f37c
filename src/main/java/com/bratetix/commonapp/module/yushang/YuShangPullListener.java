/*
 * Forwards PullLayout gestures to the main activity: a load-more request calls loadNextPage and a
 * refresh calls refreshAll.
 */
package com.bratetix.commonapp.module.yushang;

import lib.pulllayout.PullLayout;

class YuShangPullListener extends PullLayout.PullListener {
    final YuShangMainActivity activity;

    YuShangPullListener(YuShangMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout rootView) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout rootView) {
        activity.refreshAll();
    }
}
