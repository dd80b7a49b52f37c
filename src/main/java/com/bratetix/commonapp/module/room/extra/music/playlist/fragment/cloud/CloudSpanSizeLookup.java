package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * The null footer at the end of the list spans the whole grid row; a song takes one column.
 */
public class CloudSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final CloudListViewManager manager;

    public CloudSpanSizeLookup(CloudListViewManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty list, or a position past the items, takes one column rather than failing.
        if (ListUtil.isEmptyOrNull(manager.musicItems) || position >= manager.musicItems.size()) {
            return 1;
        }
        // A null entry is the footer and takes spanCount columns, the whole row.
        return manager.musicItems.get(position) == null ? manager.spanCount : 1;
    }
}
