package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

public class MusicLoadingTracker {

    public static String getInstance() {
        return null;
    }
}
