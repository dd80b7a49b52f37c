/*
 * Item adapter callback whose reset asks FriendListFragment to load its next page.
 */
package com.bratetix.commonapp.module.message.friend;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FriendLoadCallback extends EmptyStateAdapter {
    final FriendListFragment fragment;

    FriendLoadCallback(FriendListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadMore();
    }
}
