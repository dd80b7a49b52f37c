/*
 * Sends messages to the Android log under one tag: log and debug at debug level, logError at error
 * level.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "commonapp";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
