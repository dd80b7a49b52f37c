// Stand-in for the face-liveness SDK's AuthContext (the parameters one check runs with): not the real library.
package com.alibaba.security.biometrics;

import android.os.Bundle;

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
