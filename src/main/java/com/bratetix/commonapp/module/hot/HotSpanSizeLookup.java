/*
 * Gives the grid layout each position's column span, using the controller's shared items, live
 * type and span count.
 */
package com.bratetix.commonapp.module.hot;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import lib.util.ListUtil;

class HotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HotListController controller;

    HotSpanSizeLookup(HotListController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        // With no items, every position takes a single column.
        if (ListUtil.isEmptyOrNull(controller.liveItems)) {
            return 1;
        }
        LiveItem item = controller.liveItems.get(position);
        // the null load-more entry takes the full row
        if (item == null) {
            return controller.spanCount;
        }
        // A head item fills the whole row only when live type is 10; with spanCount 2 it covers
        // both columns, and every other item takes one.
        return controller.liveType == 10 && item.native_isHead ? controller.spanCount : 1;
    }
}
