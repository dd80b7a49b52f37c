package com.bratetix.commonapp.module.oto.user;

/**
 * Resumes the profile video once the switch back to video mode has settled.
 */
class DelayedLoadTask implements Runnable {
    final OtoUserInfoActivity activity;

    DelayedLoadTask(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked again when run: the user may have switched back to voice meanwhile.
        if (activity.videoVoiceSwitch == null || !activity.videoVoiceSwitch.isVoiceMode()) {
            activity.resumeVideo();
        }
    }
}
