/*
 * Holds two play list indexes, new_index and old_index.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

public class PlayListChangeData {
    public int new_index;
    public int old_index;
}
