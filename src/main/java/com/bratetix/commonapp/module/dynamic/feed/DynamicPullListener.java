/*
 * Routes PullLayout pull gestures to whichever feed fragment built it; each constructor sets
 * exactly one of owner and owner2, and the other stays null.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the first page of the feed, pull-up loads the next; serves DynamicFragment
 * and DynamicFragment2.
 */
class DynamicPullListener extends PullLayout.PullListener {
    /**
     * Non-null only when built with a DynamicFragment; both callbacks test it to pick the target.
     */
    final DynamicFragment owner;
    final DynamicFragment2 owner2;

    DynamicPullListener(DynamicFragment owner) {
        this.owner = owner;
        this.owner2 = null;
    }

    DynamicPullListener(DynamicFragment2 owner2) {
        this.owner = null;
        this.owner2 = owner2;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        if (owner != null) {
            owner.refreshList();
        } else {
            owner2.reloadFirstPage();
        }
    }

    /**
     * With owner, pull-up calls loadMore; with owner2 it calls refreshList, while pull-down calls
     * reloadFirstPage.
     */
    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        if (owner != null) {
            owner.loadMore();
        } else {
            owner2.refreshList();
        }
    }
}
