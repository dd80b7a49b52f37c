package com.bratetix.commonapp.module.user.friend.searchuser;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * Forwards the list's callback to the owning fragment so it loads the next page.
 */
class SearchUserRefreshAdapter extends EmptyStateAdapter {
    private final SearchUserFragment owner;

    SearchUserRefreshAdapter(SearchUserFragment ow) {
        this.owner = ow;
    }

    /**
     * The list calls reset() when it wants more rows; here that means loading the next page rather
     * than clearing anything.
     */
    @Override
    public void reset() {
        this.owner.loadMore();
    }
}
