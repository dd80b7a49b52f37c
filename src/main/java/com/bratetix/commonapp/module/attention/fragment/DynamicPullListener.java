/*
 * Bridges the pull layout's two gestures to the owning fragment: a pull-down refresh calls
 * reloadAll and a pull-up load-more calls refreshDynamics, with no state kept here.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class DynamicPullListener extends PullLayout.PullListener {
    final AttentionDynamicFragment owner;

    DynamicPullListener(AttentionDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadAll();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.refreshDynamics();
    }
}
