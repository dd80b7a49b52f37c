/*
 * Adapter whose reset calls OtoHotFragment.loadData, which ties the list's reset action to the
 * next page request.
 */
package com.bratetix.commonapp.module.oto.hot;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OtoHotAdapterListener extends EmptyStateAdapter {

    final OtoHotFragment fragment;

    OtoHotAdapterListener(OtoHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadData();
    }
}
