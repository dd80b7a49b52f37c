/*
 * Forwards reset calls from an adapter's load-more hook to the search activity's loadMore, so here
 * reset means fetch the next page.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class CloudSearchAdapterCallback extends EmptyStateAdapter {
    final CloudSearchActvity activity;

    CloudSearchAdapterCallback(CloudSearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMore();
    }
}
