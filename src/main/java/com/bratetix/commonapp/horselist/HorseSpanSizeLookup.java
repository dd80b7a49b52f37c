package com.bratetix.commonapp.horselist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.zuojia.HorseItem;

import lib.util.ListUtil;

/**
 * A group header (isInVisible) or a null footer spans the whole grid row; a horse takes one
 * column.
 */
public class HorseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HorseListManager manager;

    public HorseSpanSizeLookup(HorseListManager manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty list and positions past its end, such as rows the adapter adds, take one
        // column.
        if (ListUtil.isEmptyOrNull(manager.horses) || position >= manager.horses.size()) {
            return 1;
        }
        HorseItem item = manager.horses.get(position);
        // columnCount must not exceed the grid's span count, or GridLayoutManager throws.
        return item == null || item.isInVisible ? manager.columnCount : 1;
    }
}
