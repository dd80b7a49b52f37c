package com.bratetix.commonapp.module.search;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * The null footer row takes the whole width of the grid; every other cell takes one span.
 */
class AnchorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AnchorListController owner;

    AnchorSpanSizeLookup(AnchorListController owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty list, or a position past its end, gets one span instead of failing.
        if (ListUtil.isEmptyOrNull(owner.anchors) || position >= owner.anchors.size()) {
            return 1;
        }
        if (owner.anchors.get(position) == null) {
            // A null entry is the footer; for example, with spanCount 3 it fills all 3 spans.
            return owner.spanCount;
        }
        return 1;
    }
}
