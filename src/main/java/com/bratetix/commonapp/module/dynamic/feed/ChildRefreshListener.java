/*
 * Forwards the adapter's reset callback to the FollowDynamicFragment it was built with, by calling
 * that fragment's updateOffset.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ChildRefreshListener extends EmptyStateAdapter {
    final FollowDynamicFragment fragment;

    ChildRefreshListener(FollowDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        this.fragment.updateOffset();
    }
}
