package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

/**
 * Conference events of the service's own RTC engine: the speaking level drives the seat voice
 * messages, and a finished or failed track moves on to the next one.
 */
class RoomOWTListener extends OWTClientObserver {
    final RoomService owner;

    RoomOWTListener(RoomService owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioLevel(double level) {
        // Called for every level report; the raw level goes to the service unchanged.
        owner.updateSpeakingState(level);
    }

    @Override
    public void onMusicStatusChanged(OwtMusicStatus status) {
        // Only statuses 2 and 3 move to the next track; any other status leaves the current one
        // playing.
        if (status.status == 2 || status.status == 3) {
            owner.playNextMusic();
        }
    }
}
