/*
 * Once the player reports that it is prepared, applies the video size and starts playback. It then
 * shows the player UI, hides the cover with animation, adjusts the player size and hides the mask,
 * in that order.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class FullScreenPreparedListener implements IMediaPlayer.OnPreparedListener {
    final FullScreenPullActivity activity;

    FullScreenPreparedListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.onVideoSizeChanged(iMediaPlayer);
        activity.playerView.start();
        activity.showPlayerUi();
        activity.hideCoverAnimated();
        activity.adjustPlayerSize();
        activity.hideMaskView();
    }
}
