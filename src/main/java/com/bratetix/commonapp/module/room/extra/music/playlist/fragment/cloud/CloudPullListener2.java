package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullListener;

public class CloudPullListener2 implements PullListener {

    public CloudPullListener2(CloudSearchActvity p0) {
    }
}
