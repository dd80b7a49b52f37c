package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * Forwards the list's callback to the owning fragment so it loads the next page.
 */
class FavRefreshAdapter extends EmptyStateAdapter {
    private final FavFragment owner;

    FavRefreshAdapter(FavFragment ow) {
        this.owner = ow;
    }

    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
