/*
 * Connects the list adapter's reset hook to the online fragment: each reset calls
 * refreshUserCount, which continues loading from the current list.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OnlineRefreshCallback extends EmptyStateAdapter {
    final OnlineListFragment fragment;

    OnlineRefreshCallback(OnlineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshUserCount();
    }
}
