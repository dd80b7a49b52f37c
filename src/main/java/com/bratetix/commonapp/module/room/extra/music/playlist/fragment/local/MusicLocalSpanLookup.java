/*
 * Gives a null list entry the full grid width and every other entry one column, reading the
 * owner's musicList and spanCount.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

class MusicLocalSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MusicLocalListManager owner;

    MusicLocalSpanLookup(MusicLocalListManager owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or null list returns 1 without indexing into it.
        if (ListUtil.isEmptyOrNull(owner.musicList)) {
            return 1;
        }
        return owner.musicList.get(position) == null ? owner.spanCount : 1;
    }
}
