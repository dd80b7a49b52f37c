package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads from the first page, pull-up loads the next page.
 */
public class CloudPullListener2 extends PullLayout.PullListener {
    private final CloudSearchActvity owner;

    public CloudPullListener2(CloudSearchActvity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullRefresh(PullLayout layout) {
        // Paging state stays in the activity; this listener holds none.
        owner.refresh();
    }

    @Override
    public void onPullLoadMore(PullLayout layout) {
        owner.loadMore();
    }
}
