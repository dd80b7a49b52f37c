// Stand-in for the face-liveness SDK's DisplayUtil (display helpers): not the real library.
package com.alibaba.security.biometrics.face.auth.util;

import android.content.Context;

public class DisplayUtil {
    /**
     * Rotation mode runs the check on the back camera (a device held by someone else); this app
     * always checks its user on the front camera.
     */
    public static boolean isRotationMode() {
        return false;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
