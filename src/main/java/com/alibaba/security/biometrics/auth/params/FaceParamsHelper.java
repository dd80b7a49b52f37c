package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

/**
 * 人脸参数: reads the liveness settings (K_TIMEOUT, KEY_COMPRESS_QUALITY ...) from the auth
 * parameters; a missing bundle reads as empty, so every setting takes its default.
 */
public class FaceParamsHelper {
    private final Bundle params;

    private FaceParamsHelper(Bundle params) {
        this.params = params;
    }

    public static FaceParamsHelper explain(Bundle authParams) {
        return new FaceParamsHelper(authParams == null ? new Bundle() : authParams);
    }

    public Bundle getParams() {
        return params;
    }
}
