/*
 * Forwards pull-to-refresh from a PullLayout to its fragment, running the base handling first and
 * then reloadData.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class HotPullListener extends PullLayout.SimplePullListener {

    final HotFragment2 fragment;

    HotPullListener(HotFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        super.onPullRefresh(pullLayout);
        fragment.reloadData();
    }
}
