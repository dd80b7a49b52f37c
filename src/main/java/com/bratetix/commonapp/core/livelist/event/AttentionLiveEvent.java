package com.bratetix.commonapp.core.livelist.event;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * The live list of followed anchors (LiveListLoader.refreshFollowLive): list is null when the load
 * failed, tag the request tag of the screen that asked.
 */
public class AttentionLiveEvent {
    /**
     * Null marks a failed load, apart from an empty list.
     */
    public ArrayList<LiveItem> list;
    /**
     * Every screen gets this event, so compare tag with the asker's own before using list.
     */
    public int tag;
}
