package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the post, its likes and comments; pull-up loads more comments.
 */
class DynamicPullListener extends PullLayout.PullListener {
    final DynamicDetailActivity owner;

    DynamicPullListener(DynamicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshAll();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMoreComments();
    }
}
