package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import java.util.ArrayList;

/**
 * The product categories, null when the load failed.
 */
public class CateListData {
    /**
     * ProductCatesView.setData shows no tiles for a null or empty list.
     */
    public ArrayList<YSCateItem> list;
}
