package com.bratetix.commonapp.module.personalfunc.livetime;

/**
 * The live time, in seconds, within the queried date range.
 */
public class LiveTimeHistoryData {
    /**
     * HistoryLiveTimeCallback sets this only from a non-negative parsed value.
     */
    public long time;
}
