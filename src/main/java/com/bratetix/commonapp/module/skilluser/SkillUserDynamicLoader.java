/*
 * Header adapter for the dynamic feed whose reset() makes the owning activity load its next page.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SkillUserDynamicLoader extends EmptyStateAdapter {

    final SkillUserDynamicActivity activity;

    SkillUserDynamicLoader(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
