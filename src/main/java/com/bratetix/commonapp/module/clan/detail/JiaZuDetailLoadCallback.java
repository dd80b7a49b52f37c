/*
 * Load callback for the clan stream list whose reset asks JiaZuDetailActivity for the next page
 * through loadMore.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class JiaZuDetailLoadCallback extends EmptyStateAdapter {

    final JiaZuDetailActivity activity;

    JiaZuDetailLoadCallback(JiaZuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
