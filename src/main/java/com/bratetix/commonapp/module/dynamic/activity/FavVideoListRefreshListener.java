/*
 * Connects the empty-state adapter to the favourite-video list: each reset call on it makes the
 * held activity load its next page.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FavVideoListRefreshListener extends EmptyStateAdapter {
    final FavVideoListActivity favVideoListActivity;

    FavVideoListRefreshListener(FavVideoListActivity favVideoListActivity) {
        this.favVideoListActivity = favVideoListActivity;
    }

    @Override
    public void reset() {
        favVideoListActivity.loadMore();
    }
}
