/*
 * Connects the titles list's pull-to-refresh gesture to ChengWeiFragment: each refresh calls its
 * refreshData, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the user's titles.
 */
class ChengWeiPullListener extends PullLayout.PullListener {
    final ChengWeiFragment fragment;

    ChengWeiPullListener(ChengWeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.refreshData();
    }
}
