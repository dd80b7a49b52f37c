/*
 * Adapter callback whose reset makes the owning AttentionDynamicFragment request the feed again
 * from an offset derived from the items already loaded.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class DynamicRefreshCallback extends EmptyStateAdapter {
    final AttentionDynamicFragment dynamicFragment;

    DynamicRefreshCallback(AttentionDynamicFragment fragment) {
        this.dynamicFragment = fragment;
    }

    @Override
    public void reset() {
        dynamicFragment.refreshDynamics();
    }
}
