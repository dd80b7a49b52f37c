package com.bratetix.commonapp.module.user.skill;

import lib.pulllayout.PullLayout;

/**
 * Pull-down loads the skill and its comments again, pull-up loads more comments.
 */
class SkillDetailPullListener extends PullLayout.PullListener {
    final UserSkillDetailActivity activity;

    SkillDetailPullListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        activity.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        // The activity turns off foot pulling, so this runs only if that setting is turned back
        // on.
        activity.loadMoreComments();
    }
}
