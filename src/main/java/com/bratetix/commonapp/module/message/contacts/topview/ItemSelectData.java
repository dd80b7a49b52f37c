package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.widget.view.tab.TabSelectData;

/**
 * 点了通讯录页顶部第 position 个标签
 */
public class ItemSelectData extends TabSelectData {
}
