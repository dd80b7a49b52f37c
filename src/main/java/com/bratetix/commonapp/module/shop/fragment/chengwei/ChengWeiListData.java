package com.bratetix.commonapp.module.shop.fragment.chengwei;

import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;

import java.util.ArrayList;

/**
 * A page of titles for sale (null when there are none or the load failed); hashCode is the list
 * key of the loader that asked.
 */
public class ChengWeiListData {
    public ArrayList<ChengWeiItem> list;
    /**
     * Not the object's hash; it is the key the asking loader uses for its list.
     */
    public int hashCode;
}
