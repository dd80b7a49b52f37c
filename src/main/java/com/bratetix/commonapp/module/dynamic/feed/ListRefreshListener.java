/*
 * Forwards the adapter's reset callback to the AllDynamicFragment it was built with, by calling
 * that fragment's updateOffset.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class ListRefreshListener extends EmptyStateAdapter {
    final AllDynamicFragment fragment;

    ListRefreshListener(AllDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        this.fragment.updateOffset();
    }
}
