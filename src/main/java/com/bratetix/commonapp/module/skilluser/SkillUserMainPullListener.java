/*
 * Routes pull gestures on the main activity's list: pull-down calls reload and pull-up calls
 * loadMoreIfNeeded. All paging state lives in the activity.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SkillUserMainPullListener extends PullLayout.PullListener {
    final SkillUserMainActivity owner;

    SkillUserMainPullListener(SkillUserMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reload();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMoreIfNeeded();
    }
}
