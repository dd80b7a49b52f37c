package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullListener;

public class CloudPullListener implements PullListener {

    public CloudPullListener(CloudListFragment p0) {
    }
}
