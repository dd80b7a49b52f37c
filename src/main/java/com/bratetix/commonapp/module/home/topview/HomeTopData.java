package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.util.ArrayList;

/**
 * The tabs of the home page, in page order.
 */
public class HomeTopData {
    /**
     * TopViewManager marks the selected entry from defaulton before posting.
     */
    public ArrayList<HomeTopItem> items;
}
