/*
 * Holds an app key and secret as public string constants.
 */
package com.bratetix.commonapp.api;

public class SignKeys extends BaseConfig {
    /**
     * These compile-time constants are inlined into callers, so changing them requires recompiling
     * those callers.
     */
    public static final String APP_KEY = "CHANGEME";
    public static final String APP_SECRET = "CHANGEME";
}
