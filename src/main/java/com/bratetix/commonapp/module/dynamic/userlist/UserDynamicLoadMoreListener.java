/*
 * An EmptyStateAdapter whose only behaviour is that reset forwards to loadMore on the
 * UserDynamicListFragment it was built with.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class UserDynamicLoadMoreListener extends EmptyStateAdapter {
    final UserDynamicListFragment owner;

    UserDynamicLoadMoreListener(UserDynamicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
