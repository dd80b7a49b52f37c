/*
 * Pairs a local play list song with an int index and has no behaviour of its own.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

public class MusicLocalShowMore {
    public int index;
    public MusicPlayItem item;
}
