package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * A home tab the user chose; position is -1 when only the tab type is known.
 */
public class ItemSelectData extends TabSelectData {
    /**
     * The full tab, set by HomeTopView when a tab is tapped.
     */
    public HomeTopItem item;
}
