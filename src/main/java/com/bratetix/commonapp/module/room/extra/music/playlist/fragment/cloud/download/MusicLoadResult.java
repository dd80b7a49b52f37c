package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.pojo.music.MusicItem;

/**
 * A song's download ended; success tells whether the file is now there.
 */
public class MusicLoadResult {
    public MusicItem item;
    /**
     * False when the temp download or the copy to the music folder failed.
     */
    public boolean success;
}
