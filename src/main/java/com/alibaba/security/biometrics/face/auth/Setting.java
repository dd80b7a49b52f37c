package com.alibaba.security.biometrics.face.auth;

/**
 * 活体检测默认设置
 */
public class Setting {
    /**
     * Seconds a check may take when the auth params give no K_TIMEOUT.
     */
    public static final int DEFAULT_TIMEOUT = 30;
}
