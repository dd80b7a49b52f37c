/*
 * Adapter callback whose reset calls AttentionLiveFragment.refreshLive, which requests from an
 * offset derived from the loaded items.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class LiveRefreshCallback extends EmptyStateAdapter {
    final AttentionLiveFragment fragment;

    LiveRefreshCallback(AttentionLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshLive();
    }
}
