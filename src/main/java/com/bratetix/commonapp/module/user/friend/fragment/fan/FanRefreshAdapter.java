package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * Forwards the list's callback to the owning fragment so it loads the next page.
 */
class FanRefreshAdapter extends EmptyStateAdapter {
    private final FanFragment owner;

    FanRefreshAdapter(FanFragment ow) {
        this.owner = ow;
    }

    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
