package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

public class CloudPullListener extends PullLayout.PullListener implements PullListener {

    public CloudPullListener(CloudListFragment p0) {
    }
}
