/*
 * Connects a list adapter's footer to its fragment: when the footer calls reset(), this asks
 * CloudListFragment to load more.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class CloudLoadMoreListener extends EmptyStateAdapter {
    final CloudListFragment fragment;

    CloudLoadMoreListener(CloudListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        this.fragment.loadMore();
    }
}
