package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * The footer row of the feed asks for the next page.
 */
class NormalLoadMoreListener extends EmptyStateAdapter {
    final NormalFragment owner;

    NormalLoadMoreListener(NormalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void reset() {
        // The footer's reset() hook only pages forward through loadMore.
        owner.loadMore();
    }
}
