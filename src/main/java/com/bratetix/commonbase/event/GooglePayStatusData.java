package com.bratetix.commonbase.event;

/**
 * Posted once the server has checked a store purchase.
 */
public class GooglePayStatusData {
    /**
     * Defaults to false when the poster leaves it unset.
     */
    public boolean success;
}
