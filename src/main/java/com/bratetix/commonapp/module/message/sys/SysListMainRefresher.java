package com.bratetix.commonapp.module.message.sys;

/**
 * Sends the empty-state reset action to the main activity's load-more path.
 */
class SysListMainRefresher extends com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter {

    final SysListMainActivity activity;

    SysListMainRefresher(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.refresh();
    }
}
