package com.bratetix.commonapp.module.livelist;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * A live list loaded by LiveListLoader. livelist is null when the load failed; hashCode is the
 * request tag of the screen that asked, when one was set.
 */
public class LiveListEvent {
    /**
     * Null marks a failed load, which is distinct from an empty list.
     */
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}
