package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

public class CloudPullListener extends PullListener implements PullListener {

    public CloudPullListener(CloudListFragment p0) {
    }
}
