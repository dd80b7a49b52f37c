package com.bratetix.commonapp.module.oto.user;

import lib.pulllayout.PullLayout;

/**
 * Pulling up the dynamics list loads its next page.
 */
class PullEventListener extends PullLayout.PullListener {
    final OtoUserInfoActivity activity;

    PullEventListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only pull-up is handled; pull-down keeps PullListener's default behaviour.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        activity.loadMoreDynamics();
    }
}
