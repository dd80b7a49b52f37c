package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/**
 * A page of products found by a search, null when the load failed.
 */
public class SearchProductListData {
    /**
     * Null marks a failed load, as distinct from no products found.
     */
    public ArrayList<ProductItem> list;
}
