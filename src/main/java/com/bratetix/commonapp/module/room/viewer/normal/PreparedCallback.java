package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer.OnPreparedListener;

public class PreparedCallback extends OnPreparedListener {

    public PreparedCallback(FullScreenPullActivity p0) {
    }
}
