/*
 * Camera check used in rotation mode. Its overrides only call the parent, which already reads
 * rotation mode itself when choosing a back-facing camera.
 */
package com.alibaba.security.biometrics.face.auth.camera;

import android.content.Context;
import android.os.Bundle;

public class RotationCameraCheckStep extends DefaultCameraCheckStep {

    public RotationCameraCheckStep(Context context) {
        super(context);
    }

    @Override
    public int getErrorCode() {
        return super.getErrorCode();
    }

    @Override
    public boolean check(Bundle param) {
        return super.check(param);
    }

}
