/*
 * Routes pull gestures on the skill-type users list: pull-down calls reloadList and pull-up calls
 * loadNextPage. The activity keeps all paging and filter state.
 */
package com.bratetix.commonapp.module.skilluser.types;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next.
 */
class SkillTypePullListener extends PullLayout.PullListener {
    final SkillTypeUsersActivity owner;

    SkillTypePullListener(SkillTypeUsersActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        owner.reloadList();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        owner.loadNextPage();
    }
}
