/*
 * Empty-state adapter whose reset forwards to refreshList on its DynamicFragment2 owner.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FollowScrollToTopAdapter extends EmptyStateAdapter {
    final DynamicFragment2 owner;

    FollowScrollToTopAdapter(DynamicFragment2 dynamicFragment2) {
        owner = dynamicFragment2;
    }

    @Override
    public void reset() {
        owner.refreshList();
    }
}
