/*
 * Adapts the list controller's reset callback to BefriendFragment.loadMore, so each reset requests
 * the next page of users.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FragmentRefreshCallback extends EmptyStateAdapter {
    final BefriendFragment fragment;

    FragmentRefreshCallback(BefriendFragment befriendFragment) {
        this.fragment = befriendFragment;
    }

    @Override
    public void reset() {
        this.fragment.loadMore();
    }
}
