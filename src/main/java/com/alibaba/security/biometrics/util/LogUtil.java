package com.alibaba.security.biometrics.util;

import android.util.Log;

/**
 * 活体检测日志
 */
public class LogUtil {
    private static final String TAG = "FaceLiveness";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
