/*
 * Load-more callback for the skill type list: its reset asks the owning SkillTypeUsersActivity to
 * load the next page.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SkillTypeFooterCallback extends EmptyStateAdapter {
    final SkillTypeUsersActivity activity;

    SkillTypeFooterCallback(SkillTypeUsersActivity skillTypeUsersActivity) {
        activity = skillTypeUsersActivity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
