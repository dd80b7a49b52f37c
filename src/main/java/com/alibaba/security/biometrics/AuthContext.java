package com.alibaba.security.biometrics;

import android.os.Bundle;

/**
 * 认证上下文: the parameters one liveness check runs with.
 */
public class AuthContext {
    private static final String VERSION = "2.1.0";

    private final Bundle authParams;

    public AuthContext(Bundle authParams) {
        this.authParams = authParams == null ? new Bundle() : authParams;
    }

    public Bundle getAuthParams() {
        return authParams;
    }

    public static String getVersion() {
        return VERSION;
    }
}
