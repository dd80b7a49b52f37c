package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.util.ArrayList;

/**
 * The tabs of the shop (type 0) or of the props page (type 1).
 */
public class ShopTopData {
    /**
     * Set before loading; the loader posts it back with the tabs.
     */
    public int type;
    public ArrayList<ShopTopItem> items;
}
