/*
 * Load callback for the city live list whose reset asks CityLiveActivity for the next page through
 * loadMore.
 */
package com.bratetix.commonapp.module.citylive;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class CityLiveLoadCallback extends EmptyStateAdapter {

    final CityLiveActivity activity;

    CityLiveLoadCallback(CityLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
