package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

/**
 * Lets a null entry, the load-more footer, fill the whole grid row while every number takes one
 * column.
 */
class MyLiangHaoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyLiangHaoListManager manager;

    MyLiangHaoSpanSizeLookup(MyLiangHaoListManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or null list has no footer to widen, and this check keeps get() from failing on
        // it.
        if (ListUtil.isEmptyOrNull(manager.items)) {
            return 1;
        }
        // position must lie within items.
        return manager.items.get(position) == null ? manager.spanCount : 1;
    }
}
