package com.bratetix.commonapp.module.yushang.fragment;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/**
 * A page of one category's products, null when the load failed.
 */
public class CatesProductListData {
    /**
     * Lets each category's page skip results for other categories.
     */
    public String cateid;
    public ArrayList<ProductItem> list;
}
