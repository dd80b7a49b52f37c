/*
 * An EmptyStateAdapter whose reset makes the owning NormalDynamicFragment load its next page
 * through loadMore.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class NormalLoadMoreCallback extends EmptyStateAdapter {
    final NormalDynamicFragment owner;

    NormalLoadMoreCallback(NormalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
