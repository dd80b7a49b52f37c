/*
 * Runs when the player reports the video is ready. It marks the video as prepared, picks a scaling
 * mode from the frame shape, and starts looping playback. It then swaps the loading view for the
 * video and starts room entry, the author info request and the delayed actions.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.ksyun.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final VideoRoomActivity activity;

    PlayerPreparedListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        this.activity.videoPrepared = true;
        // landscape videos use scaling mode 1, portrait videos mode 2
        if (mp.getVideoWidth() >= mp.getVideoHeight()) {
            this.activity.playerView.setVideoScalingMode(1);
        } else {
            this.activity.playerView.setVideoScalingMode(2);
        }
        this.activity.playerView.start();
        this.activity.playerView.setLooping(true);
        this.activity.showVideoLayout();
        this.activity.hideLoadingView();
        this.activity.enterRoomDelay();
        this.activity.requestAuthorInfo();
        this.activity.postDelayedAction();
    }
}
