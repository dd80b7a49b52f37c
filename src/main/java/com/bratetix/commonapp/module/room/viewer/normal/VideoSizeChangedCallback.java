package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener;

public class VideoSizeChangedCallback extends OnVideoSizeChangedListener {

    public VideoSizeChangedCallback(FullScreenPullActivity p0) {
    }
}
