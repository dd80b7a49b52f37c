package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * Posted when a props tab is tapped.
 */
public class ItemSelectData extends TabSelectData {
}
