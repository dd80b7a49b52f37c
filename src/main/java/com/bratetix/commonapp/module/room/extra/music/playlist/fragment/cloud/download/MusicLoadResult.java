package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

public class MusicLoadResult {
    public MusicPlayItem item;
}
