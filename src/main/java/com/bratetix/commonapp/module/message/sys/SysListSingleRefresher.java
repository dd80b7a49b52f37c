package com.bratetix.commonapp.module.message.sys;

/**
 * Sends the empty-state reset action to the single-list load-more path.
 */
class SysListSingleRefresher extends com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter {

    final SysListSingleActivity activity;

    SysListSingleRefresher(SysListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.refresh();
    }
}
