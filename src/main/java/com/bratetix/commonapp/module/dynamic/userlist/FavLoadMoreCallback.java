/*
 * An EmptyStateAdapter whose reset asks the owning FavDynamicFragment for its next page through
 * loadMore.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FavLoadMoreCallback extends EmptyStateAdapter {
    final FavDynamicFragment owner;

    FavLoadMoreCallback(FavDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
