/*
 * Forwards the pull layout's refresh gesture to loadAllData on the owning MainUserInfoActivity,
 * which does the reloading; only onPullRefresh is overridden here.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the page.
 */
class PullRefreshListener extends PullLayout.PullListener {
    final MainUserInfoActivity owner;

    PullRefreshListener(MainUserInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.loadAllData();
    }
}
