/*
 * Controller callback whose reset asks the owning NearListFragment to load its next page.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class NearRefreshCallback extends EmptyStateAdapter {
    final NearListFragment owner;

    NearRefreshCallback(NearListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        owner.loadNextPage();
    }
}
