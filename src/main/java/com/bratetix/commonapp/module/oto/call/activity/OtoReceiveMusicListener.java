/*
 * Loops OtoReceiveActivity's connecting background music by calling playConnectingBgm each time
 * the MediaPlayer reports completion.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class OtoReceiveMusicListener implements MediaPlayer.OnCompletionListener {

    final OtoReceiveActivity activity;

    OtoReceiveMusicListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playConnectingBgm();
    }
}
