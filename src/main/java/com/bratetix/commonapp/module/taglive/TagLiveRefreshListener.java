/*
 * Forwards the list controller's reset callback to TagLiveActvity.loadNextPage, so a reset fetches
 * the tag's next page rather than restarting.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class TagLiveRefreshListener extends EmptyStateAdapter {
    final TagLiveActvity activity;

    TagLiveRefreshListener(TagLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadNextPage();
    }
}
