package com.bratetix.commonapp.module.oto.user;

import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

/**
 * Once the user's video is ready it replaces the cover and plays, unless voice mode is on.
 */
class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final OtoUserInfoActivity activity;

    VideoPreparedListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Set before the mode check, so it is true even when voice mode keeps the video paused.
        activity.hasVideo = true;
        if (activity.coverImage != null) {
            activity.coverImage.setVisibility(View.GONE);
        }
        if (activity.videoVoiceSwitch == null || !activity.videoVoiceSwitch.isVoiceMode()) {
            activity.videoView.start();
        }
    }
}
