/*
 * Passes the list controller's reset() callback on to OtoListMainActivity.loadMore(), so the
 * controller can ask the activity for the next page.
 */
package com.bratetix.commonapp.module.oto.list;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OtoListLoadMore extends EmptyStateAdapter {
    final OtoListMainActivity activity;

    OtoListLoadMore(OtoListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
