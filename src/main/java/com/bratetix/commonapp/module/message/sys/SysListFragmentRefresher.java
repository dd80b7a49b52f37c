package com.bratetix.commonapp.module.message.sys;

/**
 * Sends the empty-state reset action to the fragment's load-more path.
 */
class SysListFragmentRefresher extends com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter {

    final SysListFragment fragment;

    SysListFragmentRefresher(SysListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.refresh();
    }
}
