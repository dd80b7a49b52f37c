/*
 * Re-applies the video size on the activity each time the player reports new dimensions; the four
 * size arguments are not used, and only the player object is passed on.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class FullScreenVideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final FullScreenPullActivity activity;

    FullScreenVideoSizeListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        activity.onVideoSizeChanged(iMediaPlayer);
    }
}
