/*
 * Carries a list of posts together with the keyword they were found for.
 */
package com.bratetix.commonapp.module.dynamic.search;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

public class SearchDynamicListData {
    public String keyword;
    public ArrayList<DynamicItem> list;
}
