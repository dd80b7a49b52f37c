package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

public class MusicLocalMoreCallback {

    public MusicLocalMoreCallback(MusicLocalFragment p0) {
    }
}
