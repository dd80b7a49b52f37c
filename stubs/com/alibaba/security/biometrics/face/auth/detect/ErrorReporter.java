// Stand-in for the face-liveness SDK's ErrorReporter (reports errors caught during a check): not the real library; it only logs.
package com.alibaba.security.biometrics.face.auth.detect;

import android.util.Log;

import com.alibaba.security.biometrics.util.LogUtil;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        LogUtil.e(Log.getStackTraceString(t));
    }
}
