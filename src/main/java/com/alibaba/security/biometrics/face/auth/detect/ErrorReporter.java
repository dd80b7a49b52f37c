package com.alibaba.security.biometrics.face.auth.detect;

import android.util.Log;

import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 错误上报: writes errors caught during a check to the log.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        LogUtil.e(Log.getStackTraceString(t));
    }
}
