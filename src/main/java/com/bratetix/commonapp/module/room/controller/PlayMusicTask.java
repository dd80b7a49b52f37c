package com.bratetix.commonapp.module.room.controller;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;

public class PlayMusicTask implements Runnable {

    public PlayMusicTask(RoomService p0, MusicLocalSelectData p1) {
    }

    @Override
    public void run() {
    }
}
