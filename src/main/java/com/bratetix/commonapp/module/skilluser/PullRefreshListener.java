/*
 * Maps the pull layout's two gestures to the dynamic activity: pulling down calls resetAndReload
 * and pulling up calls loadMore. It keeps no paging state itself.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class PullRefreshListener extends PullLayout.PullListener {
    final SkillUserDynamicActivity owner;

    PullRefreshListener(SkillUserDynamicActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.resetAndReload();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadMore();
    }
}
