package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * Lets a null entry, the load-more footer, fill the whole grid row while every video takes one
 * column.
 */
class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final VideoTopListView owner;

    GridSpanLookup(VideoTopListView owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // With no list, every position takes one column.
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        // The footer spans spanCount columns, for example 3 in a 3-column grid.
        return owner.items.get(position) == null ? owner.spanCount : 1;
    }
}
