package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;

import java.util.ArrayList;

/**
 * The user's titles, null when the load failed.
 */
public class MyChengWeiListData {
    /**
     * Null means the load failed; a 200 reply with no titles gives an empty list.
     */
    public ArrayList<MyChengWeiItem> list;
}
