package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import java.util.ArrayList;

/**
 * The tabs of the dynamic main page, in page order.
 */
public class DynamicTopData {
    /**
     * The order here is the order the tabs are added to the row.
     */
    public ArrayList<DynamicTopItem> items;
}
