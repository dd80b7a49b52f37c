/*
 * Forwards the list controller's reset callback to NewLiveActvity.loadNextPage, which asks for the
 * following page instead of offset zero.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class NewLiveRefreshListener extends EmptyStateAdapter {
    final NewLiveActvity activity;

    NewLiveRefreshListener(NewLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
