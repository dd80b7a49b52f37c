package com.bratetix.commonapp.module.oto.user;

import android.view.View;

import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;

/**
 * Voice mode pauses the video and shows the voice cover; video mode hides it and resumes the
 * video a moment later.
 */
class VoiceSwitchListener extends InfoVideoVoiceSwitch.SwitchListener {
    final OtoUserInfoActivity activity;

    VoiceSwitchListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(boolean voiceMode) {
        // One visibility for both cover views keeps them in step.
        int voice = voiceMode ? View.VISIBLE : View.GONE;
        if (activity.voiceCoverCard != null) {
            activity.voiceCoverCard.setVisibility(voice);
        }
        if (activity.blurCoverImage != null) {
            activity.blurCoverImage.setVisibility(voice);
        }
        if (voiceMode) {
            activity.pauseVideo();
        } else {
            // Goes through a delay, and DelayedLoadTask checks the mode again before playing.
            activity.loadDelayed();
        }
    }
}
