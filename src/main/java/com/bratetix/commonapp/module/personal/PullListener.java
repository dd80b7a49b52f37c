/*
 * Forwards the pull layout's refresh gesture to refreshData on the owning PersonalActivity; only
 * onPullRefresh is overridden here.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the page.
 */
class PullListener extends PullLayout.PullListener {
    final PersonalActivity owner;

    PullListener(PersonalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshData();
    }
}
