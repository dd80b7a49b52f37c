package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

/**
 * A dynamic tab the user chose.
 */
public class ItemSelectData {
    public DynamicTopItem item;
    public int position;
}
