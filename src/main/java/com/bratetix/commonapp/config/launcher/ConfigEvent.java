package com.bratetix.commonapp.config.launcher;

/**
 * Posted by ConfigLoader once a config load has ended.
 */
public class ConfigEvent {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    /**
     * STATUS_SUCCESS or STATUS_FAILURE; 0 when never set.
     */
    public int status;
}
