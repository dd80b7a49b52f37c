/*
 * Forwards the adapter's reset hook to RecentVisitorFragment.refreshUserCount, which does nothing
 * until the fragment has made its first fetch.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class RecentVisitorRefreshCallback extends EmptyStateAdapter {
    final RecentVisitorFragment fragment;

    RecentVisitorRefreshCallback(RecentVisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshUserCount();
    }
}
