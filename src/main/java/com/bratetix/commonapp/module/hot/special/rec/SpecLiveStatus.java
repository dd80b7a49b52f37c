package com.bratetix.commonapp.module.hot.special.rec;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * Headline lives of the category page; livelist is null when the request failed, hashCode tags the requester.
 */
public class SpecLiveStatus {
    /**
     * The requesting view's hashCode(); only that view acts on the event.
     */
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
