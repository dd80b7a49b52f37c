/*
 * Forwards the empty-state adapter's reset() callback to the hot-search activity, so each reset
 * asks SearchUserWithHotActivity to load its next page.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class HotSearchLoadMoreListener extends EmptyStateAdapter {
    final SearchUserWithHotActivity activity;

    HotSearchLoadMoreListener(SearchUserWithHotActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
