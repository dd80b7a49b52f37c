/*
 * Routes pull gestures on the fragment's list: pull-down calls resetAndLoad and pull-up calls
 * retryLoad. The fragment holds all paging state.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SkillUserPullListener extends PullLayout.PullListener {
    final SkillUserMainFragment owner;

    SkillUserPullListener(SkillUserMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.resetAndLoad();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.retryLoad();
    }
}
