package com.bratetix.commonapp.module.launcher.welcome;

/**
 * Posted when the welcome image request ends, with the outcome in status.
 */
public class WelcomeImgEvent {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * STATUS_SUCCESS or STATUS_FAILED; 0 means not set.
     */
    public int status;
}
