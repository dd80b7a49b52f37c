package com.bratetix.commonapp.module.sign.newsign;

/**
 * Posted when today's sign-in succeeded.
 */
public class SignData {
    /**
     * Starts false; posting without setting it reports not signed.
     */
    public boolean isSignToday;
}
