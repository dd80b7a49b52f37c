/*
 * Pairs a local play list song with an int index.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

public class MusicLocalSelectData {
    public int index;
    public MusicPlayItem item;
}
