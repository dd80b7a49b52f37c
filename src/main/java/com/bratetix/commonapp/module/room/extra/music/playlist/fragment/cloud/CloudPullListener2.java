package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

public class CloudPullListener2 extends PullLayout.PullListener implements PullListener {

    public CloudPullListener2(CloudSearchActvity p0) {
    }
}
