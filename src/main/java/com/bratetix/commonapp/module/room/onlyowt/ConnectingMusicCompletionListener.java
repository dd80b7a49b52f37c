package com.bratetix.commonapp.module.room.onlyowt;

import android.media.MediaPlayer;

/**
 * The ringback tone starts over until the call is answered.
 */
class ConnectingMusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceCallActivity owner;

    ConnectingMusicCompletionListener(VoiceCallActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds and plays again on every completion; the tone only ends when the player is
        // stopped or released elsewhere.
        mp.seekTo(0);
        mp.start();
    }
}
