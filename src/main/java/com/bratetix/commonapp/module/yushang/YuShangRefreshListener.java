/*
 * Routes the empty-state adapter's reset to the main activity's loadNextPage, so a reset fetches
 * the next page rather than calling refreshAll.
 */
package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class YuShangRefreshListener extends EmptyStateAdapter {

    final YuShangMainActivity activity;

    YuShangRefreshListener(YuShangMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
