/*
 * Controller callback whose reset asks the owning OnlineListFragment to load its next page.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OnlineRefreshCallback extends EmptyStateAdapter {
    final OnlineListFragment owner;

    OnlineRefreshCallback(OnlineListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        owner.loadNextPage();
    }
}
