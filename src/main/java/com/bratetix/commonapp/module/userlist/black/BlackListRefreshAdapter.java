/*
 * Forwards reset to the activity's loadMore, so the adapters holding this as their listener can
 * ask for the next page.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class BlackListRefreshAdapter extends EmptyStateAdapter {
    final BlackListActivity activity;

    BlackListRefreshAdapter(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
