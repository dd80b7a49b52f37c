/*
 * Meant to be registered on settings changes with a Handler; each change reads the music stream
 * from AudioManager and pushes the ratio to OtoReceiveActivity's agoraManager.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * A settings change (the volume keys) sets the call's playback volume to the music stream level,
 * scaled to 0..1.
 */
class SettingsVolumeObserver extends ContentObserver {
    final OtoReceiveActivity activity;

    SettingsVolumeObserver(OtoReceiveActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Held as a float so the division below gives a fraction: level 7 of a maximum of 15 gives
        // about 0.47 rather than 0.
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero maximum would divide to NaN or infinity, so that case and a missing agoraManager
        // both skip the update.
        if (activity.agoraManager != null && max > 0) {
            activity.agoraManager.setPlaybackVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max);
        }
    }
}
