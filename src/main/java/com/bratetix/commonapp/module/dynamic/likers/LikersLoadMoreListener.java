/*
 * Turns the list's load-more callback into a request: when reset is called, the likers screen
 * loads its next page.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class LikersLoadMoreListener extends EmptyStateAdapter {

    final DynamicLikersActivity activity;

    LikersLoadMoreListener(DynamicLikersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }

}
