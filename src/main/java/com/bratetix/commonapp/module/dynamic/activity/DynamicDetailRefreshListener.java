/*
 * Bridges the empty-state adapter to the detail activity: whenever reset is called on this
 * adapter, it asks the held activity to load more comments.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class DynamicDetailRefreshListener extends EmptyStateAdapter {
    final DynamicDetailActivity dynamicDetailActivity;

    DynamicDetailRefreshListener(DynamicDetailActivity dynamicDetailActivity) {
        this.dynamicDetailActivity = dynamicDetailActivity;
    }

    @Override
    public void reset() {
        dynamicDetailActivity.loadMoreComments();
    }
}
