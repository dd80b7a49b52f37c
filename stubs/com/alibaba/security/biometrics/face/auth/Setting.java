// Stand-in for the face-liveness SDK's Setting (a check's default settings): not the real library.
package com.alibaba.security.biometrics.face.auth;

public class Setting {
    /**
     * Seconds a check may take when the auth params give no K_TIMEOUT.
     */
    public static final int DEFAULT_TIMEOUT = 30;
}
