package com.bratetix.commonapp.module.room.controller;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;

/**
 * Plays the next track from the service while no room screen is attached.
 */
class PlayMusicTask implements Runnable {
    final RoomService owner;
    final MusicLocalSelectData data;

    PlayMusicTask(RoomService owner, MusicLocalSelectData data) {
        this.owner = owner;
        this.data = data;
    }

    /**
     * The track is fixed when the task is built, so a later selection does not change what this
     * run plays.
     */
    @Override
    public void run() {
        owner.playMusicItem(data);
    }
}
