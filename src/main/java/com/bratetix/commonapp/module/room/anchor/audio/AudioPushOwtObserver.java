/*
 * Bridges OWT client callbacks to the push activity. It reports speaker state, forwards local
 * audio levels to onLocalVolume, and advances the music playlist on certain status codes.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class AudioPushOwtObserver extends OWTClientObserver {
    final AudioPushActivity activity;

    AudioPushOwtObserver(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSpeakerEnabled() {
        // Speaker state follows mic state, so the answer changes between calls as the user goes on
        // or off mic.
        return activity.isOnMic();
    }


    @Override
    public void onAudioLevel(final double value) {
        activity.onLocalVolume(value);
    }

    @Override
    public void onMusicStatusChanged(final OwtMusicStatus owtMusicStatus) {
        // statuses 2 and 3 both move on to the next track
        switch (owtMusicStatus.status) {
            case 2:
                activity.playNextMusic();
                break;
            case 3:
                activity.playNextMusic();
                break;
        }
    }
}
