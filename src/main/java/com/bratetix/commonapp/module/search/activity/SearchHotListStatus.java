package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * One page of the hot lives shown under the user search.
 */
public class SearchHotListStatus {
    /**
     * This has no initial value, so it is null until set.
     */
    public ArrayList<LiveItem> livelist;
}
