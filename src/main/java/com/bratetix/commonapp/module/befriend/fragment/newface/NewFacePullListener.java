/*
 * Forwards the pull layout's gestures to the new-face fragment: pull-down refresh calls
 * refreshData, pull-up load-more calls loadNextPage; the listener holds nothing but its owner.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class NewFacePullListener extends PullLayout.PullListener {
    final NewFaceListFragment owner;

    NewFacePullListener(NewFaceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.refreshData();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }
}
