/*
 * Adapter callback whose reset makes AttentionFriendFragment request users again from an offset
 * derived from the users already loaded.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FriendRefreshCallback extends EmptyStateAdapter {
    final AttentionFriendFragment friendFragment;

    FriendRefreshCallback(AttentionFriendFragment fragment) {
        this.friendFragment = fragment;
    }

    @Override
    public void reset() {
        friendFragment.refreshUsers();
    }
}
