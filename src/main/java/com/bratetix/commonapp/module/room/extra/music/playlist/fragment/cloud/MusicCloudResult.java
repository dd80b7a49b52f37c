package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

public class MusicCloudResult {
    public MusicPlayItem item;
}
