package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/**
 * A page of the mall's products, null when the load failed.
 */
public class ProductListData {
    /**
     * Null marks a failed load, as distinct from an empty page.
     */
    public ArrayList<ProductItem> list;
}
