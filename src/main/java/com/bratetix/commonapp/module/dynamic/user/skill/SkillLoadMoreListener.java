/*
 * Turns the adapters' reset callback into a load-more request by calling onLoadMore on the owning
 * UserSkillFragment.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SkillLoadMoreListener extends EmptyStateAdapter {
    final  UserSkillFragment fragment;

    SkillLoadMoreListener(UserSkillFragment userSkillFragment) {
        this.fragment = userSkillFragment;
    }

    @Override
    public void reset() {
        this.fragment.onLoadMore();
    }
}
