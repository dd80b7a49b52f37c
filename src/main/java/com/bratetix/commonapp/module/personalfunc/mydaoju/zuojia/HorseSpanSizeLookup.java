package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * Lets a null entry, the load-more footer, fill the whole grid row while every mount takes one
 * column.
 */
class HorseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyHorseListManager manager;

    HorseSpanSizeLookup(MyHorseListManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or null list has no footer to widen, and this check keeps get() from failing on
        // it.
        if (ListUtil.isEmptyOrNull(manager.horseItems)) {
            return 1;
        }
        // position must lie within horseItems.
        return manager.horseItems.get(position) == null ? manager.spanCount : 1;
    }
}
