/*
 * Loops OtoCallActivity's connecting tone by calling playConnectingMusic every time the
 * MediaPlayer reports completion.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class OtoCallMusicListener implements MediaPlayer.OnCompletionListener {

    final OtoCallActivity activity;

    OtoCallMusicListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playConnectingMusic();
    }
}
