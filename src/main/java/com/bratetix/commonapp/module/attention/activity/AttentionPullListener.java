/*
 * Connects PullLayout's pull callbacks to AttentionMainActivity. Each gesture is forwarded to one
 * activity method.
 */
package com.bratetix.commonapp.module.attention.activity;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class AttentionPullListener extends PullLayout.PullListener {
    /**
     * The activity this listener drives. It is kept for as long as the listener lives.
     */
    final AttentionMainActivity owner;

    AttentionPullListener(AttentionMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reload();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }
}
