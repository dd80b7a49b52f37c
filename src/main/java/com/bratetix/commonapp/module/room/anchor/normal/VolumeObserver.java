package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Follows the system media volume: the link-mic playback volume is kept at the music stream's
 * volume as a share of its maximum.
 */
class VolumeObserver extends ContentObserver {
    final FullScreenPushActivity activity;

    VolumeObserver(FullScreenPushActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Without a link-mic engine, volume changes are ignored.
        if (activity.agoraEngine == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // max is a float so the division below gives a 0..1 share. For example, 7 of 15 gives
        // about 0.47, where int division would give 0.
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero maximum would divide by zero, so then the playback volume is left as it was.
        if (max > 0) {
            activity.agoraEngine.setPlaybackVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max);
        }
    }
}
