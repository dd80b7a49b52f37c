package com.bratetix.commonapp.module.yushang.view.extraview;

import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.pojo.yushang.ShopItem;

import java.util.ArrayList;

/**
 * The mall's hot shops and hot products, null when the load failed.
 */
public class YSHotData {
    /**
     * Each list is checked on its own, since either may be null.
     */
    public ArrayList<ShopItem> malls;
    public ArrayList<ProductItem> products;
}
