/*
 * Gives the null load-more entry the whole row in grid mode and gives every other item one cell,
 * reading the items and span count from the controller each time it is asked.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格模式下加载更多那一行（null 项）占满一行，其余各占一格
 */
class LaBaSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final LaBaListController controller;

    LaBaSpanLookup(LaBaListController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions past the end of the list count as the footer as well. Example: with spanCount
        // 3 and ten items, position 10 returns 3, so the footer fills the row.
        if (position >= controller.items.size() || controller.items.get(position) == null) {
            return controller.spanCount;
        }
        return 1;
    }
}
