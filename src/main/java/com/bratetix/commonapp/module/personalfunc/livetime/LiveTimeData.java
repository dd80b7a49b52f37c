package com.bratetix.commonapp.module.personalfunc.livetime;

/**
 * Today's live time (time1) and the all-time total (time2), in seconds.
 */
public class LiveTimeData {
    public long time1;
    /**
     * Set by LiveTimeAllCallback, while time1 is set by TotalTimeTodayCallback.
     */
    public long time2;
}
