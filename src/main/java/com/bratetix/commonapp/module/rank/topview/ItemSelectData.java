package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * The ranking tab the user tapped, by position.
 */
public class ItemSelectData extends TabSelectData {
}
