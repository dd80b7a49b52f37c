package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

public class CloudPullListener2 extends PullListener implements PullListener {

    public CloudPullListener2(CloudSearchActvity p0) {
    }
}
