package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.music.MusicItem;

/**
 * A downloaded cloud song was picked for the local play list.
 */
public class MusicCloudResult {
    /**
     * The picked song; its file has already been downloaded.
     */
    public MusicItem item;
}
