package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * Posted when a record tab is tapped.
 */
public class ItemSelectData extends TabSelectData {
}
