/*
 * Forwards the reset callback of the empty-state adapter to the skill detail activity, so that it
 * loads more comments.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SkillDetailLoadMoreListener extends EmptyStateAdapter {
    final UserSkillDetailActivity activity;

    SkillDetailLoadMoreListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMoreComments();
    }
}
