// Stand-in for the face-liveness SDK's CameraHelper (the camera work of one check, bound to the page's context): not the real library.
package com.alibaba.security.biometrics.face.auth.detect;

import android.content.Context;

class CameraHelper {

    CameraHelper(Context context) {
    }
}
