package com.bratetix.commonapp.module.hot.special.simple;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * Plain live row of the category page; livelist is null when the request failed, hashCode tags the requester.
 */
public class SimpleLiveStatus {
    /**
     * The requesting view's hashCode(); only that view acts on the event.
     */
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
