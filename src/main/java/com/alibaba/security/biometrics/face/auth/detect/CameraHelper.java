package com.alibaba.security.biometrics.face.auth.detect;

import android.content.Context;

/**
 * 相机助手: the camera work of one liveness check, bound to the page's context.
 */
class CameraHelper {
    final Context context;

    CameraHelper(Context context) {
        this.context = context;
    }
}
