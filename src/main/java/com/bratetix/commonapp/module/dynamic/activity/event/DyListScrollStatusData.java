package com.bratetix.commonapp.module.dynamic.activity.event;

/**
 * A feed list started (isScrolling) or stopped scrolling.
 */
public class DyListScrollStatusData {
    /**
     * false means the list has come to rest.
     */
    public boolean isScrolling;
}
