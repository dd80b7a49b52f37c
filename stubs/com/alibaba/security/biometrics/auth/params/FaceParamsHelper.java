// Stand-in for the face-liveness SDK's FaceParamsHelper (reads the check's settings, K_TIMEOUT, KEY_COMPRESS_QUALITY ..., from the auth parameters): not the real library.
// A missing bundle reads as empty, so every setting takes its default.
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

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
