/*
 * Camera check that hands both checking and error reporting to a rotation-mode step or a default
 * step.
 */
package com.alibaba.security.biometrics.face.auth.camera;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;

public class CameraCheckRouter implements CameraCheckStep {

    CameraCheckStep delegate;

    public CameraCheckRouter(Context context) {
        // The step is chosen once, at construction, so a later change in rotation mode does not
        // switch it.
        delegate = DisplayUtil.isRotationMode() ? new RotationCameraCheckStep(context) : new DefaultCameraCheckStep(context);
    }

    @Override
    public int getErrorCode() {
        return delegate.getErrorCode();
    }

    @Override
    public boolean check(Bundle bundle) {
        return delegate.check(bundle);
    }
}
