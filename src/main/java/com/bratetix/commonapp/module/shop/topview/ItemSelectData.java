package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * Posted when a shop tab is tapped.
 */
public class ItemSelectData extends TabSelectData {
}
