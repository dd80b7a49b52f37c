/*
 * Forwards the adapter's reset hook to CheckVisitorFragment.refreshUserCount, which does nothing
 * until the fragment has made its first fetch.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class CheckVisitorRefreshCallback extends EmptyStateAdapter {
    final CheckVisitorFragment fragment;

    CheckVisitorRefreshCallback(CheckVisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refreshUserCount();
    }
}
