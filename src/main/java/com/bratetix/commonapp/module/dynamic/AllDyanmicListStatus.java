package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * Result of one of the "all" feeds; queryMode tells which feed asked (see DynamicListLoader).
 */
public class AllDyanmicListStatus {
    public ArrayList<DynamicItem> list;
    /**
     * Compare queryMode before using list; one event type carries every feed.
     */
    public int queryMode;
    public String tagid;
    public int mHashCode;
}
