/*
 * Empty-state adapter whose reset forwards to refreshList on its owning
 * DynamicWithLocationFragment.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class AllDynamicReloadAdapter extends EmptyStateAdapter {
    final DynamicWithLocationFragment owner;

    AllDynamicReloadAdapter(DynamicWithLocationFragment dynamicWithLocationFragment) {
        owner = dynamicWithLocationFragment;
    }

    @Override
    public void reset() {
        owner.refreshList();
    }
}
