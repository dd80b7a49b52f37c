package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * A dynamic tab the user chose.
 */
public class ItemSelectData extends TabSelectData {
    /**
     * The same object the tab row holds, not a copy.
     */
    public DynamicTopItem item;
}
