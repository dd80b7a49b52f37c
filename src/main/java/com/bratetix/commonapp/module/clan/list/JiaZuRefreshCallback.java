/*
 * Turns the EmptyStateAdapter reset() hook, fired by the adapters' footer, into a call to the
 * activity's onLoadMore().
 */
package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class JiaZuRefreshCallback extends EmptyStateAdapter {
    final JiaZuListActivity activity;

    JiaZuRefreshCallback(JiaZuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.onLoadMore();
    }
}
