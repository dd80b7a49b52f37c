package com.bratetix.commonapp.module.message.sys;

/**
 * Sends the empty-state reset action to the activity's load-more path.
 */
class SysListActivityRefresher extends com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter {

    final SysListActivity activity;

    SysListActivityRefresher(SysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.refresh();
    }
}
