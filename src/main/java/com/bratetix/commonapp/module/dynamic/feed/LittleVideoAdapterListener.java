package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * The footer row of the little-video list asks for the next page.
 */
class LittleVideoAdapterListener extends EmptyStateAdapter {
    final LittleVideoListFragment owner;

    LittleVideoAdapterListener(LittleVideoListFragment owner) {
        this.owner = owner;
    }

    /**
     * The footer's reset() hook only pages forward; it clears nothing.
     */
    @Override
    public void reset() {
        owner.loadMore();
    }
}
