package com.bratetix.commonbase.event;

/**
 * Posted as a share goes on: status 0 started, 1 failed, 2 done, 3 cancelled.
 */
public class ShareStatusData {
    /**
     * Defaults to 0, which reads as started when left unset.
     */
    public int status;
}
